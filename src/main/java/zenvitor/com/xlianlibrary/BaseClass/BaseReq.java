package zenvitor.com.xlianlibrary.BaseClass;

import android.os.Bundle;

public abstract class BaseReq {
    /**
     * 请求参数，应用自定义
     */

    public String transaction;

    public String openId;


    public BaseReq() {
    }

    /**
     * Check args from the request
     * @return
     *      true    arguments is correct
     *      false   arguments is invalid
     */
    public abstract boolean checkArgs();
    /**
     * 获取command type
     */
    public abstract int getType();




    /**
     * 将请求参数写入bundle
     * @param bundle
     */
    public void toBundle(Bundle bundle) {

        // The command type is written with the fields so a reader can tell which request subclass
        // to build. fromBundle does not read it back.
        bundle.putInt("_xlapi_command_type", getType());
        bundle.putString("_xlapi_basereq_transaction", transaction);
        bundle.putString("_xlapi_basereq_openid", openId);
    }
    /**
     * 通过bundle设置参数
     *
     * @param bundle    bundle
     */
    public void fromBundle(Bundle bundle) {
        // Keys missing from the bundle leave these fields null.
        transaction = bundle.getString("_xlapi_basereq_transaction");
        openId = bundle.getString("_xlapi_basereq_openid");
    }


}

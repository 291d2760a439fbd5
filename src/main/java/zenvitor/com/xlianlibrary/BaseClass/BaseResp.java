package zenvitor.com.xlianlibrary.BaseClass;

import android.os.Bundle;

public class BaseResp{
    //对应商户的订单号
    public String merOrderId;
    //返回码 参见:  XLKeys.ERR_FAILED 、 XLKeys.ERR_OK 、XLKeys.ERR_USER_CANCEL
    public String respCode;


    /**
     * 将返回数据转换为Bundle
     *
     * @param bundle 返回数据
     */
    public void toBundle(Bundle bundle){
        // These keys match the extras that ShowWebView.sendToXL puts on its intent, so fromBundle
        // can read that intent's extras directly.
        bundle.putString("merOrderId", merOrderId);
        bundle.putString("respCode", respCode);
    }


    /**
     * 通过参数设置消息内容
     *
     * @param bundle 存储消息内容的bundle
     */
    public void fromBundle(Bundle bundle){

        merOrderId = bundle.getString("merOrderId");
        respCode = bundle.getString("respCode");
    }

}

/*
 * Lets the page open the phone's dialer or SMS composer. handle parses apiName and params and
 * routes "call" and "message" to methods that each build an implicit intent, start it from the
 * held activity and answer at once with a plain success bean. The answer only means that the
 * intent was started; whether the user dials or sends is not reported. Unknown api names get no
 * answer.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

public class SystemComponentHandler extends DefaultHandler {
    /**
     * 处理系统组件事件对应的hander名称
     */
    public static final String HANDLER_NAME = "systemComponentHandler";

    private static final String CALL = "call";//拨打电话
    private static final String MESSAGE = "message";//发送信息

    private Activity mActivity;

    public SystemComponentHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        if (apiName != null) {
            switch (apiName) {
                case CALL:
                    call(paramsObj, callBackFunction);
                    break;

                case MESSAGE:
                    message(paramsObj, callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }

    private void call(JSONObject paramsObj, CallBackFunction callBackFunction) {
        String telephone = paramsObj.getString("telephone");
        // ACTION_DIAL only fills the number into the dialer, so no call permission is needed and
        // the user still places the call; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        // A bare bean serialises to state 0 and msg "ok", with no data.
        JSCallbackBean callbackBean = new JSCallbackBean();
        callBackFunction.onCallBack(JSON.toJSONString(callbackBean));
    }

    private void message(JSONObject paramsObj, CallBackFunction callBackFunction) {
        String telephone = paramsObj.getString("telephone");
        String message = paramsObj.getString("content");
        // The smsto: URI addresses the recipient, and the sms_body extra pre-fills the message
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telephone));
        intent.putExtra("sms_body", message);
        mActivity.startActivity(intent);
        JSCallbackBean callbackBean = new JSCallbackBean();
        callBackFunction.onCallBack(JSON.toJSONString(callbackBean));
    }
}

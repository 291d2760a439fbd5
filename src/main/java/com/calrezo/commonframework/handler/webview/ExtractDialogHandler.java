/*
 * Bridge handler that answers an "extractDialog" request from the page by showing a PassDialog for
 * the given money amount. When the user enters a password, its MD5 hash is sent back to the page.
 * handle stores the page's callback name in callhandler and registers this object as the dialog's
 * RequestNetwork, so requestNetwork later reads that field. A newer request overwrites the field.
 * The reply goes through the web view presenter of the BridgeHandlerParam given to the
 * constructor.
 */
package com.calrezo.commonframework.handler.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.passwordkey.dialog.PassDialog;
import com.cyvirel.baseframework.common.passwordkey.interfaces.RequestNetwork;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.StringUtils;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

/**
 * 提现对话框，获取用户输入的支付密码
 */
public class ExtractDialogHandler implements BridgeHandler, RequestNetwork {
    public static final String HANDLER_NAME = "extractDialogHandler";

    private String API_NAME = "extractDialog";//JS 传递进来的消息
    private String DATA_KEY = "money";

    private String PASSWORK_KEY="passwork";//发送给JS的密码字段

    private BridgeHandlerParam bridgeHandlerParam;
    private PassDialog dialog;

    public ExtractDialogHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;

    }
    //密码回调H5的名字
    private String callhandler;
    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);

        Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
        // Without a current activity no dialog can be shown, so the request is dropped and
        // callBackFunction is never invoked.
        if (activity == null) {
            return;
        }

        if (bridgeHandlerParserModel != null) {
            String apiName = bridgeHandlerParserModel.getApiName();
            if (TextUtils.equals(apiName, API_NAME)) {
                JSONObject paramsObj = bridgeHandlerParserModel.getParamsObj();
                if (paramsObj != null) {
                    //密码回调H5的名字
                    callhandler=paramsObj.getString("callhandler");
                    String moneys = paramsObj.getString(DATA_KEY);
                    // An empty or missing money value also drops the request without any reply.
                    if (!TextUtils.isEmpty(moneys)) {
                        dialog = new PassDialog(activity, true, false, "取消");
                        dialog.setRequestNetwork(this);
                        dialog.show(moneys);
                    }
                }

            }
        }
    }

    @Override
    public void requestNetwork(String money, String passWord) {
        JSONObject paramObj = new JSONObject();
        // Only the hash of the password is sent, under the key held in PASSWORK_KEY, inside an
        // envelope with an empty apiName.
        paramObj.put(PASSWORK_KEY,StringUtils.MD5(passWord));
        JSONObject jsonObject = BridgeHandlerParser.parseParam(paramObj);
        if(bridgeHandlerParam == null || bridgeHandlerParam.getmWebViewPresenter() == null){
            return;
        }
        // With no callback name from the page there is nowhere to send the result, so it is
        // discarded.
        if(!TextUtils.isEmpty(callhandler)){
            //安卓回调H5

            bridgeHandlerParam.getWebViewPresenter().send(jsonObject, callhandler);
        }
    }
}

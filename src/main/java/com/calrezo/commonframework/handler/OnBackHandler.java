/*
 * Handles the page's back request: the params "type" value "native" finishes the hosting activity,
 * "browser" asks the IBackWebView from the bridge parameters to go back one web page, and any
 * other value, a missing type or missing params does nothing.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class OnBackHandler implements BridgeHandler {
    public static final String HANDLER_NAME = "historygoHandler";
    private static final String TYPE = "type";
    private static final String NATIVE = "native";
    private static final String BROWSER = "browser";
    private static final String PARAMS = "params";
    private Activity activity;
    private IBackWebView backWebViewCb;
    private BridgeHandlerParam bridgeHandlerParam;

    public OnBackHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.activity = (Activity) bridgeHandlerParam.getContext();
        // Taken as the bridge parameters hold it; it is used only in the "browser" case.
        this.backWebViewCb = bridgeHandlerParam.getBackWebView();
    }

    /**
     * Implemented by the web container so a "browser" request steps back within the pages instead
     * of closing the activity.
     */
    public interface IBackWebView {
        void onHandlerBack();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // Any exception is printed and swallowed, so a bad request never reaches the page as an
        // error and the callback function is not called.
        try {
            BridgeHandlerParserModel backModeParams = BridgeHandlerParser.convert(data);
            JSONObject params = backModeParams.getParamsObj();
            if (params != null) {
                String goBack = params.getString(TYPE);
                if (TextUtils.equals(goBack, NATIVE)) { // 返回原生页
                    activity.finish();
                } else if (TextUtils.equals(goBack, BROWSER)) { // 返回上个前端页面
                    backWebViewCb.onHandlerBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

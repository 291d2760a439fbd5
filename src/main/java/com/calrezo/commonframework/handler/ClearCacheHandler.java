/*
 * Deletes the offline web cache files when the page calls "clearCache" and confirms with a toast
 * on the activity taken from the bridge parameters.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class ClearCacheHandler implements BridgeHandler {
    public static final String CLEAR_CACHE = "clearCache";
    public static final String HANDLER_NAME = "clearCacheHandler";
    private CallBackFunction callBackFunction;
    private Activity activity;
    private BridgeHandlerParam bridgeHandlerParam;

    public ClearCacheHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        // The context in the bridge parameters must be an Activity, otherwise construction fails
        // with a ClassCastException.
        this.activity = (Activity) bridgeHandlerParam.getContext();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        this.callBackFunction = function;
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        String apiName = bridgeHandlerParserModel.getApiName();
        // Any other apiName is ignored; the deletion runs on the thread that delivered the call,
        // and the page gets no reply through the callback.
        if (TextUtils.equals(apiName, CLEAR_CACHE)) {
            WebCacheUtils.getInstance().deleteCacheFile();
            MyToast.show(activity, "清除完毕");
        }
    }
}

/*
 * Sets the activity's status bar colour when the web page calls the setStatusBar api. handle reads
 * the background colour from the params and passes it to translateActivityBar, which posts the
 * change to the UI thread and applies it through StatusBarUtil. The page's callback is never
 * invoked.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.StatusBarParam;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

/**
 * @描述 H5中JS调用Native设置沉浸式 状态栏处理类
 */

public class StatusBarHandler implements BridgeHandler {
    public static final String HANDLER_NAME = "setStatusBarHandler";
    private final String SET_STATUS_BAR = "setStatusBar";
    private BridgeHandlerParam bridgeHandlerParam;
    private Activity activity;

    public StatusBarHandler(BridgeHandlerParam bridgeHandlerParam, Activity activity) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.activity = activity;
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        if (TextUtils.equals(bridgeHandlerParserModel.getApiName(), SET_STATUS_BAR)) {
            StatusBarParam statusBarParam = bridgeHandlerParserModel.convertParamsObj(StatusBarParam.class);
            // No params at all is a missing colour too.
            if (statusBarParam == null) statusBarParam = new StatusBarParam();
            Logger.d("StatusBarHandler==>  背景色:"+statusBarParam.getBackground());
            // Passes false, so a missing or invalid colour falls back to #F23030.
            translateActivityBar(false,statusBarParam.getBackground());
        }
    }

    /**
     * Only the true path has no fallback: a colour Color.parseColor rejects there throws inside
     * the runnable on the UI thread. When activity is null the call does nothing.
     */
    public void translateActivityBar(final boolean isFull, final String color) {
        if (activity != null) {
            // Status bar changes have to run on the UI thread, so the work is posted there
            // whatever thread handle runs on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFull) {
                        StatusBarUtil.setColor(activity, Color.parseColor(color), 0);
                    } else {
                        int parseColor;
                        try {
                            parseColor = Color.parseColor(color);
                        } catch (Exception e) {
                            // For example, an empty string, a null or a name such as "notacolour"
                            // makes parseColor throw, and this fixed colour is used instead.
                            parseColor = Color.parseColor("#F23030");
                        }
                        StatusBarUtil.setColor(activity, parseColor, 0);
                    }
                }
            });
        }
    }
}

/*
 * Keeps the native top bar in step with the web page. handle parses a TopBarModel, tags it with
 * the api name as its direction and posts it to the supplied Handler, where comprehensive stores
 * its callhandler name for the left, center or right side and passes the model to TopBarUiCallBack
 * for drawing. When a native bar item is tapped, onTopBarItemClick looks up the stored name for
 * that side and asks the WebViewPresenter to call that JS handler, returning whether a name was
 * stored.
 */
package com.calrezo.commonframework.handler;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.calrezo.commonframework.common.base.model.TopBarModel;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

import org.json.JSONObject;

/**
 * @描述 处理H5中 顶部bar配置信息 初始化
 */


public class TopBarHandler implements BridgeHandler {

    /**
     * 左侧icon item的 key
     */
    public static final String LEFT_CB_KEY = "left";
    /**
     * 右侧信息的key
     */
    public static final String RIGHT_CB_KEY = "right";
    /**
     * 中心 信息的key
     */
    public static final String CENTER_CB_KEY = "center";

    /**
     * topBar Handler
     */
    public static final String HANDLER_NAME = "topbarHandler";
    private TopBarUiCallBack topBarUiCallBack;

    /**
     * 根据 左中右 三个key存储 对应的处理函数信息
     */
    private String toolLeftBarHandler; //返回按钮的顶部函数缓存
    /**
     * Like the left one, these hold the JS handler names for the center and right items; they are
     * set only in comprehensive and stay null until then.
     */
    private String toolCenterBarHandler;
    private String toolRightBarHandler;

    /**
     * Taken from the param; handle posts every update through it, so the stored names and the UI
     * callback change on that handler's thread.
     */
    private Handler handler;

    private WebViewPresenter mWebViewPresenter;


    public TopBarHandler(BridgeHandlerParam param) {
        this.handler = param.getHandler();
        this.mWebViewPresenter = param.getWebViewPresenter();
        this.topBarUiCallBack = param.getTopBarUiCallBack();
    }

    /**
     * 处理TopBar中Icon的点击，执行 JS中对应的JS函数
     */
    public boolean onTopBarItemClick(String side) {
        // An unknown side leaves this null, and a null or empty name makes the click report false,
        // meaning unhandled.
        String callHandler = null;
        if (TextUtils.equals(side, LEFT_CB_KEY)) {
            callHandler = toolLeftBarHandler;
        } else if (TextUtils.equals(side, CENTER_CB_KEY)) {
            callHandler = toolCenterBarHandler;
        } else if (TextUtils.equals(side, RIGHT_CB_KEY)) {
            callHandler = toolRightBarHandler;
        }
        if (TextUtils.isEmpty(callHandler)) {
            return false;
        } else {
            // True is returned even when no presenter is set and nothing is sent.
            if (mWebViewPresenter != null) {
                // An empty JSON object is sent as the data, and the JS reply is only logged.
                mWebViewPresenter.send(new JSONObject(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.e("", "" + data);
                    }
                }, callHandler);
            }
            return true;
        }
    }


    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
            String apiName = bridgeHandlerParserModel.getApiName();
            final TopBarModel topBar = bridgeHandlerParserModel.convertParamsObj(TopBarModel.class);
            if (topBar != null) {
                // The api name becomes the direction; for example api "left" makes comprehensive
                // store this model's callhandler in the left slot.
                topBar.setNativeDirection(apiName);
            }
            // A null model is skipped inside the runnable, and the page's callback is never
            // invoked by this handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (topBar != null) {
                        comprehensive(topBar);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //处理 具体综合的
    private void comprehensive(TopBarModel topBar) {

        //topBar中可以 支持相同的方向自定义 调用不同的handler(CallHandler)
        if (!TextUtils.isEmpty(topBar.getCallhandler())) {
            // A direction other than the three keys stores nothing, though the UI is still updated
            // below.
            if (TextUtils.equals(topBar.getNativeDirection(), LEFT_CB_KEY)) {
                toolLeftBarHandler = topBar.getCallhandler();
            } else if (TextUtils.equals(topBar.getNativeDirection(), CENTER_CB_KEY)) {
                toolCenterBarHandler = topBar.getCallhandler();
            } else if (TextUtils.equals(topBar.getNativeDirection(), RIGHT_CB_KEY)) {
                toolRightBarHandler = topBar.getCallhandler();
            }
        }

        // Called for every model that reaches here, including one with an empty callhandler, which
        // leaves that side's stored name unchanged.
        topBarUiCallBack.onTopBarUpdateUi(topBar);
    }

    public interface TopBarUiCallBack {
        /**
         * Top bar 具体如何展示
         */
        void onTopBarUpdateUi(TopBarModel topBar);
    }

}

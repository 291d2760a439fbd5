/*
 * Connects a Tencent X5 WebView to a JavaScript bridge by handing message work to an
 * ImplBridgeFunction and serving as its way to run script and store callbacks. The constructor
 * builds the bridge, registers every handler cached in BridgeHandlerCaches, enables JavaScript,
 * injects a JsInterface under Constant.kInterface and installs a BridgeWebViewClient that calls
 * back into this presenter. When the page loads a bridge-scheme URL, the client calls
 * flushJsMessageQueue, and the queue text fetched from the page goes to processQueueMessage.
 * onPageFinished has the bridge handle its start messages, and releasePresenter removes the
 * injected interface.
 */
package com.cyvirel.baseframework.jsbridge.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.handler.DefaultHandler;
import com.cyvirel.baseframework.jsbridge.impl.ImplBridgeFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.IBridgeFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.IFlushJsMessageQueue;
import com.cyvirel.baseframework.jsbridge.interfaces.IOnPageFinished;
import com.cyvirel.baseframework.jsbridge.interfaces.IUpdatePresenter;
import com.cyvirel.baseframework.jsbridge.interfaces.JavascriptCallback;
import com.cyvirel.baseframework.jsbridge.interfaces.JsInterface;
import com.cyvirel.baseframework.jsbridge.untils.BridgeHandlerCaches;
import com.cyvirel.baseframework.jsbridge.webviewclient.BridgeWebViewClient;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.Map;

public class WebViewPresenter implements IUpdatePresenter, IFlushJsMessageQueue, IOnPageFinished {
    /**
     * Always true, and passed only to the ImplBridgeFunction constructor.
     */
    private final boolean isBelowKitKat = true;
    private WebView webView;
    private Activity activity;
    private JsInterface myInterface;
    private Map<String, BridgeHandler> map;
    private BridgeHandler handler;
    private BridgeWebViewClient mBridgeWebViewClient;
    private IBridgeFunction mIBridgeFunction;
    private Handler mHandler;

    public WebViewPresenter(WebView webView, Activity activity) {
        this.activity = activity;
        // Must run before registerExternalHandlers, because registerHandler forwards each handler
        // to this bridge object.
        mIBridgeFunction = new ImplBridgeFunction(this, new DefaultHandler(), isBelowKitKat);
        //注册自定义初始化handler
        registerExternalHandlers();
        myInterface = new JsInterface();
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(myInterface, Constant.kInterface);
        mBridgeWebViewClient = new BridgeWebViewClient(this);
        this.webView.setWebViewClient(mBridgeWebViewClient);
    }

    /**
     * 注册自定义Handler
     */
    private Map<String, BridgeHandler> registerExternalHandlers() {
        //将单例加入进来
        map = BridgeHandlerCaches.INSTANCE.getHandlers();
        // Walks the shared cache map and registers each entry under its key; after the loop the
        // handler field holds the value of the last entry visited.
        final Iterator<Map.Entry<String, BridgeHandler>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, BridgeHandler> entry = entries.next();
            String key = entry.getKey();
            handler = entry.getValue();
            registerHandler(key, handler);
        }
        return map;
    }

    /**
     * 去除外部注册的Handler
     */
    private void unregisterExternalHandlers(String callHandlerName) {
        if (map != null) {
            map.remove(handler);
        }
        // Clears every cached external handler, not just the one named by the caller.
        BridgeHandlerCaches.INSTANCE.removeAllHandler();
    }

    public BridgeWebViewClient getBridgeWebViewClient() {
        return mBridgeWebViewClient;
    }

    /**
     * 从JS获取消息队列并交给桥处理。
     */
    @Override
    public void flushJsMessageQueue() {
        // The bridge fetches the page's queued messages and passes the raw string here, which is
        // then handed back to the same bridge for dispatch.
        mIBridgeFunction.flushJsMessageQueue(new JavascriptCallback() {
            @Override
            public void onReceiveValue(String responseDataFromJs) {
                Logger.e("_fetchQueue 得到的结果 :" + responseDataFromJs);
                WebViewPresenter.this.mIBridgeFunction.processQueueMessage(responseDataFromJs);
            }
        });
    }

    public void send(Object data, CallBackFunction callback, String handlerName) {
        mIBridgeFunction.send(data, callback, handlerName);
    }

    public void send(Object data, CallBackFunction callback) {
        mIBridgeFunction.send(data, callback);
    }

    public void send(String handlerName) {
        mIBridgeFunction.send(handlerName);
    }

    public void send(Object data, String handlerName) {
        mIBridgeFunction.send(data, handlerName);
    }

    /**
     * 执行javascript，支持os4.4版本以上evaluateJavascript直接获取返回值。
     *
     * @param jsScript
     * @param javascriptCallback
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void executeJavascript(final String jsScript, final JavascriptCallback javascriptCallback) {
        // evaluateJavascript delivers its result asynchronously as JSON text, so numbers, objects
        // and null arrive in their JSON form.
        webView.evaluateJavascript(jsScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.e("jsbridge evaluateJavascript 回调结果 ：" + value);
                // With a null callback the result is only logged; executeJavascript(String) relies
                // on this.
                if (null != javascriptCallback) {
                    // A string result comes as a JSON string literal, decoded as JSON.
                    if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                        // For example, the six characters "a\nb" with their quotes decode to the
                        // three characters a, newline, b.
                        value = JSON.parseObject(value, String.class);
                    }

                    javascriptCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void executeJavascript(String jsScript) {
        executeJavascript(jsScript, null);
    }

    /**
     * 执行javascript，不支持os4.4以下evaluateJavascript直接获取返回值。
     *
     * @param jsScript
     */
    @Override
    public void executeJavascriptBelowKitKat(final String jsScript) {
        try {
            // loadUrl is posted to the UI thread so callers on other threads can use it; the
            // string is loaded as a URL, so it runs as script only with the javascript: scheme,
            // and no result comes back.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(jsScript);
                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将javascriptCallback加入到Jscallback回调映射
     *
     * @param uid                callbackid
     * @param javascriptCallback 回调
     */
    @Override
    public void bindJavascriptCallback(String uid, JavascriptCallback javascriptCallback) {
        // The callback is stored in the injected JsInterface under uid, so the page can reach it
        // through that object.
        myInterface.addCallback(uid, javascriptCallback);
    }

    //------------------------------------------------注册JSHandler-------------------------------

    /**
     * 注册JSHandler
     *
     * @param handlerName
     * @param handler
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored without any error.
        if (handler != null) {
            mIBridgeFunction.registerHandler(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        // Runs before the bridge unregisters the name, so the whole external cache is already
        // empty at that point.
        unregisterExternalHandlers(handlerName);
        mIBridgeFunction.unregisterHandler(handlerName);
    }

    /**
     * 释放资源
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void releasePresenter() {
        if (webView != null) {
            try {
                // Removes only the injected interface; the WebView and its client stay as they
                // are.
                webView.removeJavascriptInterface(Constant.kInterface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every page load reported by BridgeWebViewClient.
        if (mIBridgeFunction != null)
            mIBridgeFunction.handleStartMessages();
    }

    @Override
    public void onPageStarted(WebView view, String url) {

    }

    public WebView getWebView() {
        return webView;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

}

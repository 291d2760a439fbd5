/*
 * Bundles the values a bridge handler works with: an Android Context and Handler, a web view
 * presenter, back-navigation and top-bar callbacks, two notification strategies, a unique key and
 * the target URL. The nested Builder collects each value through a chained setter, and build()
 * passes all of them to the constructor. After construction only the top-bar callback and the two
 * notification strategies can be replaced. Every other reference stays fixed for the object's
 * lifetime.
 */
package com.calrezo.commonframework.handler.model;

import android.content.Context;
import android.os.Handler;

import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.calrezo.commonframework.handler.OnBackHandler;
import com.calrezo.commonframework.handler.TopBarHandler;
import com.calrezo.commonframework.handler.interfaces.INotificationEventBusStrategy;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;

/**
 * Description: Api 的通用参数
 */
public class BridgeHandlerParam {
    private Handler handler;
    private WebViewPresenter mWebViewPresenter;
    private OnBackHandler.IBackWebView backWebView;
    /**
     * The constructor always overwrites this empty default, so a null passed in ends up stored
     * here.
     */
    private String uniqueKey = "";
    private TopBarHandler.TopBarUiCallBack topBarUiCallBack;
    /**
     * The constructor always overwrites this default, and the Builder's url starts null. A built
     * object therefore holds null here unless targetUrl was called.
     */
    private String url = "";
    private INotificationStrategy notificationStrategy;
    private INotificationEventBusStrategy notificationEventBusStrategy;
    private Context context;

    /**
     * Reads the same field as getWebViewPresenter, so both accessors always return the same
     * presenter.
     */
    public WebViewPresenter getmWebViewPresenter() {
        return mWebViewPresenter;
    }

    /**
     * Stores every argument as given, with no null checks. Context comes first and url last, and
     * build() relies on this positional order.
     */
    public BridgeHandlerParam(Context mContext, Handler handler, String uniqueKey,
                              WebViewPresenter webViewPresenter, OnBackHandler.IBackWebView backWebView,
                              TopBarHandler.TopBarUiCallBack topBarUiCallBack,
                              INotificationStrategy notificationStrategy,
                              INotificationEventBusStrategy notificationEventBusStrategy,String url) {
        this.context = mContext;
        this.handler = handler;
        this.uniqueKey = uniqueKey;
        this.backWebView = backWebView;
        this.topBarUiCallBack = topBarUiCallBack;
        this.mWebViewPresenter = webViewPresenter;
        this.notificationStrategy = notificationStrategy;
        this.notificationEventBusStrategy = notificationEventBusStrategy;
        this.url = url;
    }

    public TopBarHandler.TopBarUiCallBack getTopBarUiCallBack() {
        return topBarUiCallBack;
    }

    public INotificationStrategy getNotificationStrategy() {
        return notificationStrategy;
    }

    public INotificationEventBusStrategy getNotificationEventBusStrategy() {
        return notificationEventBusStrategy;
    }

    public Context getContext() {
        return context;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public Handler getHandler() {
        return handler;
    }

    public WebViewPresenter getWebViewPresenter() {
        return mWebViewPresenter;
    }

    public OnBackHandler.IBackWebView getBackWebView() {
        return backWebView;
    }

    /**
     * Returns the URL passed to Builder.targetUrl, or null if that setter was never called.
     */
    public String getTargetUrl() {
        return url;
    }

    /**
     * Changes this instance in place, so any code holding the same reference sees the new
     * callback.
     */
    public void setTopBarUiCallBack(TopBarHandler.TopBarUiCallBack value) {
        topBarUiCallBack = value;
    }

    /**
     * Replaces the event-bus strategy in place for every holder of this reference.
     */
    public void setNotificationEventBusStrategy(INotificationEventBusStrategy notificationEventBusStrategy) {
        this.notificationEventBusStrategy = notificationEventBusStrategy;
    }

    /**
     * Replaces the registry strategy in place for every holder of this reference.
     */
    public void setNotificationStrategy(INotificationStrategy notificationStrategy) {
        this.notificationStrategy = notificationStrategy;
    }


    /**
     * Each setter returns this so calls can be chained. Unset fields stay null except uniqueKey,
     * which defaults to the empty string. For example, new Builder().uniqueKey("a").build() gives
     * uniqueKey "a", a null url and null for every reference field.
     */
    public static class Builder {

        private String uniqueKey = "";
        private Context context;
        private Handler handler;
        private OnBackHandler.IBackWebView backWebView;
        private TopBarHandler.TopBarUiCallBack topBarUiCallBack;
        private WebViewPresenter mWebViewPresenter;
        private INotificationStrategy notificationStrategy;
        private INotificationEventBusStrategy notificationEventBusStrategy;
        /**
         * Has no default, unlike uniqueKey, so an unset URL reaches the built object as null.
         */
        private String url;

        public Builder() {

        }

        public BridgeHandlerParam.Builder context(Context value) {
            this.context = value;
            return this;
        }

        public BridgeHandlerParam.Builder uniqueKey(String value) {
            this.uniqueKey = value;
            return this;
        }

        public BridgeHandlerParam.Builder handler(Handler value) {
            this.handler = value;
            return this;
        }

        public BridgeHandlerParam.Builder webViewPresenter(WebViewPresenter value) {
            this.mWebViewPresenter = value;
            return this;
        }

        public BridgeHandlerParam.Builder backWebView(OnBackHandler.IBackWebView value) {
            this.backWebView = value;
            return this;
        }

        public BridgeHandlerParam.Builder topBarUiCallBack(TopBarHandler.TopBarUiCallBack value) {
            this.topBarUiCallBack = value;
            return this;
        }

        public BridgeHandlerParam.Builder notificationStrategy(INotificationStrategy value) {
            this.notificationStrategy = value;
            return this;
        }

        public BridgeHandlerParam.Builder notificationEventBusStrategy(INotificationEventBusStrategy value) {
            this.notificationEventBusStrategy = value;
            return this;
        }

        public BridgeHandlerParam.Builder targetUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Arguments are passed by position and must follow the constructor signature. uniqueKey
         * and url are both String, so swapping them would still compile but store each value in
         * the other field.
         */
        public BridgeHandlerParam build() {
            return new BridgeHandlerParam(this.context, this.handler, this.uniqueKey, this.mWebViewPresenter,
                    this.backWebView, this.topBarUiCallBack, this.notificationStrategy, this.notificationEventBusStrategy,this.url);
        }

    }
}

package com.cyvirel.baseframework.jsbridge.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view that carries the JS bridge: it creates its {@link WebViewPresenter}, which installs
 * the bridge's web view client and the WVJB_INTERFACE object. It must be created with an Activity
 * context, on which the presenter runs its scripts.
 */
public class BridgeWebView extends WebView {

    private WebViewPresenter mWebViewPresenter;

    /**
     * Chains to the three-argument constructor with no attributes and style 0, so the presenter is
     * always created.
     */
    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Throws ClassCastException unless the context is itself an Activity, not a wrapper around
        // one.
        mWebViewPresenter = new WebViewPresenter(this, (Activity) context);
    }

    public WebViewPresenter getWebViewPresenter() {
        return mWebViewPresenter;
    }
}

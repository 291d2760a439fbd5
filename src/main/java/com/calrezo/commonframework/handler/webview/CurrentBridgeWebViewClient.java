package com.calrezo.commonframework.handler.webview;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.jsbridge.webviewclient.BridgeWebViewClient;
import com.calrezo.commonframework.handler.interfaces.IViewWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view client the web fragments install in place of the presenter's own: it keeps the
 * bridge's wvjbscheme handling and page-finished flush, and shows the page's loading bar from
 * page start to page finish.
 */
public class CurrentBridgeWebViewClient extends BridgeWebViewClient {

    private IViewWebViewClient mViewWebViewClient;

    /**
     * viewWebViewClient must not be null, since page start and finish call it.
     */
    public CurrentBridgeWebViewClient(Context context, IViewWebViewClient viewWebViewClient, WebViewPresenter webViewPresenter) {
        super(webViewPresenter);
        mViewWebViewClient = viewWebViewClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the bridge handles the page before the bar shows.
        super.onPageStarted(view, url, favicon);
        mViewWebViewClient.showProgressBar();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first, so the bridge's flush runs before the bar hides.
        super.onPageFinished(view, url);
        mViewWebViewClient.hideProgressBar();
    }
}

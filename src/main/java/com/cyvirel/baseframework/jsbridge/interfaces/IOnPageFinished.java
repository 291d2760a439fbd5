/*
 * Callbacks for the start and the finish of a page load in the com.tencent.smtt.sdk WebView.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

import com.tencent.smtt.sdk.WebView;

public interface IOnPageFinished {
    void onPageFinished(WebView view,
                        final String url);

    void onPageStarted(WebView webView,
                       String url);
}

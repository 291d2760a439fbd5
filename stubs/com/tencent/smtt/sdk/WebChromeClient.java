package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.WebChromeClient} (not served here): a
 * framework {@link android.webkit.WebChromeClient} that hands the title and progress callbacks on to
 * their X5 forms, which subclasses override.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle((WebView) view, title);
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }
}

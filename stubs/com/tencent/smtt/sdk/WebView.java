package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.WebView} (not served here): it is the
 * framework {@link android.webkit.WebView}, so loading, scripts, JavaScript interfaces and the
 * clients are the framework's. X5 clients ({@link WebViewClient}, {@link WebChromeClient}) extend the
 * framework's and receive its callbacks with this view; {@link #getSettings()} gives X5 settings
 * wrapping the framework's.
 */
public class WebView extends android.webkit.WebView {
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }

    /**
     * The vertical scroll offset of the page; the framework view scrolls the page itself.
     */
    public int getWebScrollY() {
        return getScrollY();
    }
}

package com.cyvirel.webcloud.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calrezo.commonframework.common.base.H5Page;

import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the page's side of the JS bridge (Robolectric's WebView runs no JavaScript).
 */
public final class H5 {

    private H5() {
    }

    /** Ends the page's load, which lets the bridge send what native code queued meanwhile. */
    public static void pageFinished(WebView view) {
        // Robolectric never finishes a load by itself, so the client is called by hand with the
        // last URL. Idling then runs whatever that call posted.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
    }

    /** Sends a queue of messages from the page, as the bridge script does. */
    public static void call(WebView view, String queue) {
        H5Page.send(view, queue);
    }

    /** The last message native code sent to the page. */
    public static String lastSent(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        // Any other last load, such as the page URL itself, gives null.
        return url != null && url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromObjC") ? url : null;
    }
}

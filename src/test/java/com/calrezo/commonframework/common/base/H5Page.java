package com.calrezo.commonframework.common.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrezo.commonframework.R;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebView;
import com.cyvirel.baseframework.jsbridge.interfaces.JsInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Launches WebActivity and plays the page's side of the bridge (Robolectric runs no JavaScript):
 * a page load, the page's queued messages fetched through WVJB_INTERFACE, and the messages the app
 * sends to the page, read back from the javascript: URLs it loads.
 */
public class H5Page {
    /**
     * Captures the callback id the fetch script hands to onResultForScript, e.g. 12 from
     * "onResultForScript(12,".
     */
    private static final Pattern FETCH = Pattern.compile("onResultForScript\\((\\d+),");
    /**
     * Every message the app sends to the page is a load of this prefix, then a quoted JSON
     * literal, then "');".
     */
    private static final String FROM_APP = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('";

    public final ActivityController<WebActivity> controller;
    public final WebActivity activity;
    public RefreshWebLayout layout;
    public RefreshWebView webView;

    protected H5Page(Intent intent) {
        // setup drives the activity to resume; idle then runs what onCreate posted, before the
        // views are looked up.
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        idle();
        layout = activity.findViewById(R.id.v_refresh_layout);
        // Both stay null when the activity finished early, as it does for an empty URL.
        webView = layout == null ? null : (RefreshWebView) layout.getContentView();
    }

    static H5Page open(String url) {
        return new H5Page(new Intent().putExtra(WebActivity.URL, url));
    }

    public static void idle() {
        // The main looper runs posted work only when idled, so every step that posts must call
        // this before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ShadowWebView web() {
        return shadowOf(webView);
    }

    /** The web view reports the page loaded: the bridge sends what it held back. */
    H5Page loaded() {
        // Calls the clients in the order a real WebView does: started, progress 100, then
        // finished.
        String url = web().getLastLoadedUrl();
        android.webkit.WebViewClient client = web().getWebViewClient();
        client.onPageStarted(webView, url, null);
        web().getWebChromeClient().onProgressChanged(webView, 100);
        client.onPageFinished(webView, url);
        idle();
        return this;
    }

    /** The page queues messages and signals the app, which fetches the queue. */
    public void send(String queue) {
        send(webView, queue);
    }

    /** The page in view queues messages and signals the app, which fetches the queue. */
    public static void send(WebView view, String queue) {
        // The page's signal is a load of this URL. The app answers by loading a fetch script, and
        // that script's callback id is fed back with the queue through the WVJB_INTERFACE object.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        idle();
        Matcher m = FETCH.matcher(shadowOf(view).getLastLoadedUrl());
        // With no fetch script loaded, the app ignored the signal.
        if (!m.find()) {
            throw new AssertionError("no fetch script: " + shadowOf(view).getLastLoadedUrl());
        }
        ((JsInterface) shadowOf(view).getJavascriptInterface("WVJB_INTERFACE")).onResultForScript(m.group(1), queue);
        idle();
    }

    /** The last message the app sent to the page, or null when its last load was none. */
    public JSONObject lastMessage() throws Exception {
        String url = web().getLastLoadedUrl();
        // A null or non-bridge last load means the app sent the page nothing since its last other
        // load.
        if (url == null || !url.startsWith(FROM_APP)) {
            return null;
        }
        // Drops the prefix and the trailing "');", then undoes backslash escapes. Each backslash
        // is removed and the next character kept as is, so \' becomes ' and \n becomes a plain n.
        String literal = url.substring(FROM_APP.length(), url.length() - "');".length());
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            json.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(json.toString());
    }

    /**
     * Reads the toolbar's centre title, not the title the web view holds.
     */
    String title() {
        return ((TextView) activity.findViewById(R.id.tb_center_tv)).getText().toString();
    }
}

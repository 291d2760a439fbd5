package com.calrezo.commonframework.handler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.router.ComponentsManageService;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.jsbridge.interfaces.JsInterface;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Opens WebActivity on a page and plays the page's side of the bridge (Robolectric runs no
 * JavaScript): the page queues a message and the app fetches it through WVJB_INTERFACE; what the
 * app sends back is read from the javascript: URL it loads last.
 */
public final class H5 {
    private static final Pattern FETCH = Pattern.compile("onResultForScript\\((\\d+),");
    private static final String FROM_APP = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('";

    public final WebActivity activity;
    public final WebView webView;
    private int callbacks;

    private H5(String url) {
        // Robolectric runs no started service: play the system's part for the router's scan
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ComponentsManageService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(ComponentsManageService.class, started).handleIntent();
            }
        }
        activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra(WebActivity.URL, url)).setup().get();
        idle();
        webView = (WebView) ((RefreshWebLayout) activity.findViewById(R.id.v_refresh_layout)).getContentView();
        web().performSuccessfulPageLoadClientCallbacks();
        idle();
    }

    public static H5 open() {
        return new H5("http://127.0.0.1:8080/index.html");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ShadowWebView web() {
        return shadowOf(webView);
    }

    /** The page calls handlerName with {"apiName":..,"params":..} and waits for a reply. */
    public void call(String handlerName, String apiName, String params) {
        String queue = "[{\"handlerName\":\"" + handlerName + "\",\"callbackId\":\"cb_" + (++callbacks)
                + "\",\"data\":{\"apiName\":\"" + apiName + "\",\"params\":" + params + "}}]";
        ((WebViewClient) web().getWebViewClient()).shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        idle();
        Matcher m = FETCH.matcher(web().getLastLoadedUrl());
        if (!m.find()) {
            throw new AssertionError("no fetch: " + web().getLastLoadedUrl());
        }
        ((JsInterface) web().getJavascriptInterface("WVJB_INTERFACE")).onResultForScript(m.group(1), queue);
        idle();
    }

    /** The last message the app sent to the page, or null when the last load was none. */
    public JSONObject sent() throws Exception {
        String url = web().getLastLoadedUrl();
        if (url == null || !url.startsWith(FROM_APP)) {
            return null;
        }
        String literal = url.substring(FROM_APP.length(), url.length() - "');".length());
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            json.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(json.toString());
    }

    /** The reply to the page's last call: its responseData, parsed. */
    public JSONObject reply() throws Exception {
        JSONObject sent = sent();
        if (sent == null || !("cb_" + callbacks).equals(sent.optString("responseId"))) {
            throw new AssertionError("no reply to cb_" + callbacks + ": " + sent);
        }
        return new JSONObject(sent.getString("responseData"));
    }
}

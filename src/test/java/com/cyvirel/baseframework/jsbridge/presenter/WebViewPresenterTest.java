/*
 * Exercises WebViewPresenter against a WebView in a plain Robolectric activity, with the page side
 * simulated by H5Page.send. Before each test, setUp reports the page as finished. One test covers
 * a request without data, and a Java-side send whose reply comes back with no data, comes twice,
 * and is followed by an id that was never sent. The other test checks how a string result from
 * evaluated script is decoded.
 */
package com.cyvirel.baseframework.jsbridge.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calrezo.commonframework.common.base.H5Page;
import com.tencent.smtt.sdk.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPresenterTest {
    private WebView webView;
    private WebViewPresenter presenter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        presenter = new WebViewPresenter(webView, activity);
        presenter.onPageFinished(webView, "http://127.0.0.1/");
    }

    @Test
    public void aRequestWithoutDataAndRepliesWithoutAPendingSendAreHandled() {
        String[] got = new String[2];
        // The handler records the data it got and answers through the callback; the presenter
        // turns that answer into a URL load that names the request's callbackId.
        presenter.registerHandler("pingHandler", (data, function) -> {
            got[0] = "ran with " + data;
            function.onCallBack("pong");
        });
        H5Page.send(webView, "[{\"handlerName\":\"pingHandler\",\"callbackId\":\"cb_1\"}]");
        assertEquals("ran with null", got[0]);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("cb_1"));

        // Sending from Java gives the message a JAVA_CB_ id that shows up in the loaded URL, and
        // the regex picks it out so the page's reply can name it.
        presenter.send("{}", data -> got[1] = "reply " + data, "pageHandler");
        Matcher id = Pattern.compile("JAVA_CB_[0-9_]+").matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(id.find());
        // the page answers without data, then once more, and answers an id it never got
        H5Page.send(webView, "[{\"responseId\":\"" + id.group() + "\"},{\"responseId\":\"" + id.group()
                + "\",\"responseData\":\"again\"},{\"responseId\":\"JAVA_CB_0\",\"responseData\":\"x\"}]");
        // Only the first reply for the id reaches the callback, and its missing responseData
        // arrives as null. The repeat with "again" is not delivered, and the unknown JAVA_CB_0 is
        // passed over without an error.
        assertEquals("reply null", got[1]);
    }

    @Test
    public void aScriptsStringResultIsDecodedAsJson() {
        String[] got = new String[1];
        presenter.executeJavascript("WebViewJavascriptBridge._fetchQueue()", value -> got[0] = value);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"[{\\\"data\\\":\\\"a\\\\\\\\b\\\\n\\\\u00e9\\\"}]\"");
        assertEquals("[{\"data\":\"a\\\\b\\n\\u00e9\"}]", got[0]);
    }
}

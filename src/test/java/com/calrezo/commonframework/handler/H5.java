package com.calrezo.commonframework.handler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrezo.commonframework.common.base.H5Page;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.router.ComponentsManageService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens WebActivity on a loaded page (H5Page) whose calls each carry their own callbackId, and
 * reads the app's reply to the last one.
 */
public final class H5 extends H5Page {
    /**
     * Numbers the callbackIds cb_1, cb_2 and so on, so reply() can tell the answer to the last
     * call from older messages.
     */
    private int callbacks;

    private H5(Intent intent) {
        super(intent);
        // The page counts as loaded before any call is sent; idle() then runs what the load
        // queued.
        web().performSuccessfulPageLoadClientCallbacks();
        idle();
    }

    public static H5 open() {
        // Robolectric runs no started service: play the system's part for the router's scan
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ComponentsManageService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(ComponentsManageService.class, started).handleIntent();
            }
        }
        return new H5(new Intent().putExtra(WebActivity.URL, "http://127.0.0.1:8080/index.html"));
    }

    /** The page calls handlerName with {"apiName":..,"params":..} and waits for a reply. */
    public void call(String handlerName, String apiName, String params) {
        // params is spliced in raw, so it must itself be JSON text: an object, or the literal
        // null.
        send("[{\"handlerName\":\"" + handlerName + "\",\"callbackId\":\"cb_" + (++callbacks)
                + "\",\"data\":{\"apiName\":\"" + apiName + "\",\"params\":" + params + "}}]");
    }

    /** The reply to the page's last call: its responseData, parsed. */
    public JSONObject reply() throws Exception {
        JSONObject sent = lastMessage();
        // No message at all fails the test, and so does a reply whose responseId names an earlier
        // call.
        if (sent == null || !("cb_" + callbacks).equals(sent.optString("responseId"))) {
            throw new AssertionError("no reply to cb_" + callbacks + ": " + sent);
        }
        return new JSONObject(sent.getString("responseData"));
    }
}

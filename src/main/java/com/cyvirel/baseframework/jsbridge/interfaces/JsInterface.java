package com.cyvirel.baseframework.jsbridge.interfaces;

import android.webkit.JavascriptInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The object added to the page as WVJB_INTERFACE. The fetch script calls onResultForScript with
 * the id bound beforehand and the page's message queue; the callback bound under that id gets the
 * queue once.
 */
public class JsInterface {

    /**
     * A concurrent map, because JavascriptInterface calls arrive on the WebView's bridge thread,
     * not the main thread.
     */
    private final Map<String, JavascriptCallback> callbacks = new ConcurrentHashMap<>();

    public void addCallback(String id, JavascriptCallback callback) {
        callbacks.put(id, callback);
    }

    @JavascriptInterface
    public void onResultForScript(String id, String value) {
        // remove, not get: each id answers only once. An unknown, repeated or null id is dropped.
        JavascriptCallback callback = id == null ? null : callbacks.remove(id);
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }
}

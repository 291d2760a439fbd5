/*
 * Runs script text in the page for the bridge, with a separate entry point and callback binding
 * for pre-KitKat devices.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

public interface IUpdatePresenter {
    void executeJavascript(String url);

    void executeJavascript(String url,JavascriptCallback jsCallback);

    void executeJavascriptBelowKitKat(String url);

    void bindJavascriptCallback(String uid, JavascriptCallback jsCallback);

}

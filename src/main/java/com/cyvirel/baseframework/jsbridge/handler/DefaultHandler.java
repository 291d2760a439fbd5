package com.cyvirel.baseframework.jsbridge.handler;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

/**
 * The bridge's handler for messages that name no handler, and the base of the named handlers. It
 * answers with an empty reply, so the page's callback is not left waiting.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        // A message sent without a callback gets no reply.
        if (function != null) {
            function.onCallBack("");
        }
    }
}

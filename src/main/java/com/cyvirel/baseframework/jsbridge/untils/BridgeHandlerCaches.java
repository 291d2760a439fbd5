/*
 * Enum singleton holding a name-to-handler map of external BridgeHandlers. Each WebViewPresenter
 * reads it when constructed, so only handlers put in before then are registered with that
 * presenter.
 */
package com.cyvirel.baseframework.jsbridge.untils;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部注册的BridgeHandler的维护类
 */

public enum BridgeHandlerCaches {

    INSTANCE;
    /**
     * A plain HashMap, so a later put under the same name replaces the earlier handler.
     */
    private Map<String, BridgeHandler> handlers = new HashMap<>();

    /**
     * Returns the live map itself, so changes made through the result change the cache.
     */
    public Map<String, BridgeHandler> putHandler(String callHandlerName, BridgeHandler handler) {
        if (handlers != null) {
            handlers.put(callHandlerName, handler);
        }
        return handlers;
    }

    public Map<String, BridgeHandler> removeHandler(String callHandlerName){
        if (handlers != null) {
            handlers.remove(callHandlerName);
        }
        return handlers;
    }
    public void removeAllHandler(){
        if(handlers != null){
            handlers.clear();
        }
    }

    public Map<String, BridgeHandler> getHandlers() {
        return handlers;
    }
}

/*
 * Receives one request from the page as text, plus a reply function.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

/**
 * JSBridge处理Handler
 */

public interface BridgeHandler {
	void handle(String data, CallBackFunction function);
}

/*
 * No-argument flushJsMessageQueue, without the JavascriptCallback that IBridgeFunction's version
 * takes.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

public interface IFlushJsMessageQueue {
    void flushJsMessageQueue();
}

/*
 * Contract of the message bridge. It has five send overloads that differ only in which of data,
 * callback and handler name they pass, plus handler registration, processing of the page's message
 * queue, flushing that queue and replay of buffered startup messages.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

public interface IBridgeFunction {

    boolean send(Object requestData, CallBackFunction callback, String handlerName);

    boolean send(Object requestData, String handlerName);

    boolean send(CallBackFunction callback, String handlerName);

    boolean send(String handlerName);

    boolean send(Object requestData, CallBackFunction callback);

    void registerHandler(String handlerName, BridgeHandler handler);

    void unregisterHandler(String handleName);

    void processQueueMessage(String messageQueueString);

    void flushJsMessageQueue(JavascriptCallback callBack);

    void handleStartMessages();
}

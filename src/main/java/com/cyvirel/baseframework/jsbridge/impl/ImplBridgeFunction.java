/*
 * Java side of a message bridge with the page's JavaScript. Each outgoing send becomes a
 * BridgeMessage, and a send with a callback first stores it in responseCallbacks under a fresh id.
 * Messages are held in startupMessageQueue until handleStartMessages runs; after that each one is
 * escaped, logged and executed through IUpdatePresenter, on the pre-KitKat path if the constructor
 * flag says so. flushJsMessageQueue pulls the page's queue, and the JSON array string it yields
 * goes to processQueueMessage. Replies there reach stored callbacks by responseId, and requests
 * reach handlers by name or the default handler; handler replies return through queueMessage.
 */
package com.cyvirel.baseframework.jsbridge.impl;

import android.text.TextUtils;

import com.cyvirel.baseframework.common.console.db.LogToDB;
import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.IBridgeFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.IUpdatePresenter;
import com.cyvirel.baseframework.jsbridge.interfaces.JavascriptCallback;
import com.cyvirel.baseframework.jsbridge.model.BridgeMessage;
import com.cyvirel.baseframework.jsbridge.untils.BridgeUntil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImplBridgeFunction implements IBridgeFunction {

    private List<BridgeMessage> startupMessageQueue;// 临时存储java端发送给js端的的数据，直到js初始化完成
    private Map<String, CallBackFunction> responseCallbacks;// 存储java端生成的callbackId及对应的CallBackFunction，js端响应时通过此ID找到相应的回调
    private Map<String, BridgeHandler> messageHandlers;// 存储所有注册的Handler
    private BridgeHandler defaultHandler;// js端未指定handler名称时的默认处理
    /**
     * Counter for Java-side callback ids; it is pre-incremented, so the first send with a callback
     * uses 1 and each later one gets the next value.
     */
    private long uniqueId = 0;
    private long uniqueJavaCbId = 0;//callBackId防重
    private boolean isBelowKitKat = false;//4.4以下标志

    private IUpdatePresenter mIUpdatePresenter;

    public ImplBridgeFunction(IUpdatePresenter mIUpdatePresenter, BridgeHandler defaultHandler, boolean isBelowKitKat) {
        this.mIUpdatePresenter = mIUpdatePresenter;
        this.defaultHandler = defaultHandler;
        this.isBelowKitKat = isBelowKitKat;
        // init must run here because the send and register paths use these collections without
        // null checks; a non-null startupMessageQueue is what makes sends buffer.
        init();
    }

    private void init() {
        startupMessageQueue = new ArrayList<>();
        responseCallbacks = new HashMap<>();
        messageHandlers = new HashMap<>();
    }


    @Override
    public boolean send(Object requestData, CallBackFunction callback, String handlerName) {
        return sendData(requestData, callback, handlerName);
    }

    @Override
    public boolean send(Object requestData, String handlerName) {
        return sendData(requestData, null, handlerName);
    }

    @Override
    public boolean send(CallBackFunction callback, String handlerName) {
        return sendData(null, callback, handlerName);
    }

    @Override
    public boolean send(String handlerName) {
        return sendData(null, null, handlerName);
    }


    @Override
    public boolean send(Object requestData, final CallBackFunction callback) {
        return sendData(requestData, callback, null);
    }

    private boolean sendData(Object data, final CallBackFunction callback, String handlerName) {
        BridgeMessage m = new BridgeMessage();
        m.setData(data);
        if (callback != null) {
            // Only sends with a callback use an id; the page's reply must carry this string as its
            // responseId to reach dealWithForJsResponse.
            String callBackStr = BridgeUntil.INSTANCE.getUniqueIdForCallBack(++uniqueId);
            responseCallbacks.put(callBackStr, callback);
            m.setCallbackId(callBackStr);
        }
        // A null or empty name stays unset, so toJson leaves the handlerName key out.
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
        return true;
    }

    /**
     * 消息加入队列
     */
    private void queueMessage(BridgeMessage message) {
        // A non-null queue means startup has not been handled yet, so the message waits; once
        // handleStartMessages clears it, every message is executed immediately.
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            String messageJson = dispatchMessage(message);
            if (!TextUtils.isEmpty(messageJson)) {
                LogToDB.i("QueueMessage", messageJson);
            }
            String javascriptExecuteString = String.format(Constant.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
            if (!isBelowKitKat) {//android 4.4及以上直接调用
                mIUpdatePresenter.executeJavascript(javascriptExecuteString);
            } else {//4.4以下调用
                mIUpdatePresenter.executeJavascriptBelowKitKat(javascriptExecuteString);
            }
        }
    }


    @Override
    public void flushJsMessageQueue(JavascriptCallback callBack) {
        String javascriptCommand = Constant.JS_FETCH_QUEUE_FROM_JAVA;
        // The below-KitKat call takes no callback, so callBack is bound under a fresh numeric id
        // (1, 2, ...) that the formatted script carries along with the fetch command.
        if (!isBelowKitKat) {//直接调用
            mIUpdatePresenter.executeJavascript(javascriptCommand, callBack);
        } else {
            String uniqueStr = String.valueOf(++uniqueJavaCbId);
            mIUpdatePresenter.bindJavascriptCallback(uniqueStr, callBack);
            String script = String.format(Constant.JS_LOAD_FUNCTION_AND_CALLBACK, uniqueStr,
                    javascriptCommand);
            Logger.e("jsbridge   执行js脚本：" + script);
            mIUpdatePresenter.executeJavascriptBelowKitKat(script);
        }

    }

    /**
     * js消息处理
     */
    @Override
    public void processQueueMessage(String messageQueueString) {
        List<BridgeMessage> bridgeMessageList;

        try {
            // toArrayList handles JSON errors itself; this catch drops the whole batch on any
            // other exception.
            bridgeMessageList = BridgeMessage.toArrayList(messageQueueString);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (bridgeMessageList == null || bridgeMessageList.size() == 0) {
            return;
        }
        for (BridgeMessage bridgeMessage : bridgeMessageList) {
            String responseId = bridgeMessage.getResponseId();
            // A message with a responseId counts as a reply even if it also names a handler.
            if (!TextUtils.isEmpty(responseId)) {// js端已执行cb，让响应的cb执行
                dealWithForJsResponse(bridgeMessage, responseId);
            } else {// js端还未执行cb，让相应的handle执行
                dealWithForJsRequest(bridgeMessage);
            }
        }
    }


    /**
     * js端还未执行cb，让相应的handle执行
     */
    private void dealWithForJsRequest(BridgeMessage msgFromJs) {

        if (msgFromJs != null) {
            LogToDB.i("DealWithForJsRequest", msgFromJs.toString());
        }

        // 初始化JsCallBack方法
        String callbackId = msgFromJs.getCallbackId();

        CallBackFunction responseFunction;

        // Only a request with a callbackId gets a real reply function; otherwise whatever the
        // handler replies is discarded.
        if (!TextUtils.isEmpty(callbackId)) {
            responseFunction = initJsCallBackFunction(callbackId);
        } else {
            responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // don't go any callback
                }
            };
        }

        // 绑定Handler
        BridgeHandler handler;
        // A named but unregistered handler gives null, so the request is dropped with no reply; it
        // does not fall back to defaultHandler.
        if (!TextUtils.isEmpty(msgFromJs.getHandlerName())) {
            handler = messageHandlers.get(msgFromJs.getHandlerName());
        } else {
            handler = defaultHandler;
        }
        if (handler != null) {
            // A message without a data field reaches the handler with null data.
            Object data = msgFromJs.getData();
            handler.handle(data == null ? null : data.toString(), responseFunction);
        }
    }

    /**
     * js端已执行cb，让响应的cb执行
     */
    private void dealWithForJsResponse(BridgeMessage msgFromJs, String responseId) {
        // Removing the entry makes each callback run at most once; a duplicate or unknown
        // responseId finds none and is dropped, and a reply without data passes null.
        CallBackFunction function = responseCallbacks.remove(responseId);
        if (function == null) {
            return;
        }
        Object responseData = msgFromJs.getResponseData();
        function.onCallBack(responseData == null ? null : responseData.toString());
    }

    /**
     * 正常情况：java->js
     */
    private String dispatchMessage(BridgeMessage message) {
        // Backslashes are escaped first, then double quotes and apostrophes; then a backslash is
        // placed before each newline, carriage return and form feed. Doing backslashes first keeps
        // the ones added later from being doubled: a"b\c becomes a\"b\\c.
        return message.toJson().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("\'", "\\\\\'").replaceAll("\n", "\\\\\n").replaceAll("\r", "\\\\\r").replaceAll("\f", "\\\\\f");
    }

    /**
     * 生成回复js请求的CallBackFunction，回调时将结果以callBackId作为responseId发送给js端
     */
    private CallBackFunction initJsCallBackFunction(final String callBackId) {
        return new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The reply is addressed by the request's callbackId and follows the same
                // buffering rule as any outgoing message.
                queueMessage(new BridgeMessage(callBackId, data));
            }
        };
    }

    /**
     * 注册jshandler对象
     */
    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null or empty names and null handlers are ignored; registering an existing name replaces
        // the earlier handler.
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    /**
     * 取消注册jshandler对象
     */
    @Override
    public void unregisterHandler(String handleName) {
        if (handleName == null || handleName.length() == 0) {
            return;
        }
        // Removing a name that was never registered changes nothing.
        messageHandlers.remove(handleName);
    }

    /**
     * 处理缓存的信息
     */
    @Override
    public void handleStartMessages() {
        if (startupMessageQueue != null) {
            // The field is cleared before the replay, so queueMessage executes each message
            // instead of adding it back to the list. Messages go out in the order they were sent,
            // and a second call finds null and does nothing.
            List<BridgeMessage> pendingMessages = startupMessageQueue;
            startupMessageQueue = null;
            for (int i = 0; i < pendingMessages.size(); i++) {
                queueMessage(pendingMessages.get(i));
            }
        }
    }


}

/*
 * Describes one call from native code into a page function. It holds the handler name given at
 * construction, an optional JSON parameter object, a callback for the reply and a page key. Only
 * the handler name comes from the constructor. The other fields are filled through setters and
 * stay null until then, except pageKey, which starts as the empty string.
 */
package com.calrezo.commonframework.handler.model;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

/**
 * Description: 调用H5的函数的Param
 */
public class CallH5FunctionParam {

    private String handlerName = "";
    private JSONObject paramsObj;
    private CallBackFunction callBackFunction;
    private String pageKey = "";

    public CallH5FunctionParam(String handlerName) {
        this.handlerName = handlerName;
    }


    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public JSONObject getParamsObj() {
        return paramsObj;
    }

    public void setParamsObj(JSONObject paramsObj) {
        this.paramsObj = paramsObj;
    }

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }
}

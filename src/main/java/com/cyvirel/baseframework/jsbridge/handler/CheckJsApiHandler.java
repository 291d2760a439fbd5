/*
 * Receives bridge messages as JSON with apiName and params, and routes only checkJsApi to its own
 * method, along with the callback. Any other name, or a missing apiName, returns without invoking
 * the callback, so the page gets no reply.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

public class CheckJsApiHandler extends DefaultHandler {

    /**
     * The only apiName value this handler accepts.
     */
    private static final String CHECK_JS_API = "checkJsApi";

    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        if (apiName != null) {
            switch (apiName) {
                case CHECK_JS_API:
                    checkJsApi(paramsObj, callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }



    private void checkJsApi(JSONObject paramsObj, CallBackFunction callBackFunction) {
    }

}

/*
 * Converts between Java values and the JSON envelope exchanged with the web page, an object with
 * an apiName string and a params object. convert unpacks an incoming string into a
 * BridgeHandlerParserModel. parseParam wraps a params object into the same envelope for sending
 * back, and logs the params through LogToDB.
 */
package com.calrezo.commonframework.handler.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.console.db.LogToDB;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;

/**
 * JS回调参数解析实体
 */
public class BridgeHandlerParser {

    /**
     * js回调使用方法参数
     *
     * @param data
     * @return
     */
    public static BridgeHandlerParserModel convert(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            BridgeHandlerParserModel bridgeHandlerParserModel = new BridgeHandlerParserModel();
            // Missing keys fall back to an empty apiName and null params, so a payload like
            // {"params":{}} still yields a model, with an empty apiName.
            String apiName = "";
            JSONObject paramsObj = null;
            if (jsonObject == null) {
                return null;
            } else if (jsonObject.containsKey("apiName")) {
                apiName = jsonObject.getString("apiName");
            }

            if (jsonObject != null && jsonObject.containsKey("params")) {
                paramsObj = jsonObject.getJSONObject("params");
            }

            bridgeHandlerParserModel.setApiName(apiName);
            bridgeHandlerParserModel.setParamsObj(paramsObj);

            return bridgeHandlerParserModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * native回调js 如果没有apiName参数，可以使用这个方法
     *
     * @param paramObj
     * @return
     */
    public static JSONObject parseParam(JSONObject paramObj) {
        // The envelope is built with an empty apiName.
        return parseParam("", paramObj);
    }

    /**
     * native回调js 构造函数
     *
     * @param apiName
     * @param paramObj
     * @return
     */
    public static JSONObject parseParam(String apiName, JSONObject paramObj) {

        if (paramObj == null) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("apiName", apiName);
            jsonObject.put("params", paramObj);

            //开发调试用

            LogToDB.w(BridgeHandlerParser.class.getName() + "->parseParam", paramObj.toJSONString());

        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

}

/*
 * Holds one parsed bridge call: an API name plus a fastjson parameter object. Its helpers re-parse
 * all or part of those parameters into typed values.
 */
package com.calrezo.commonframework.handler.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Description:json 数据的解析 model
 */
public class BridgeHandlerParserModel {
    private String apiName = "";
    private JSONObject paramsObj;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public JSONObject getParamsObj() {
        return paramsObj;
    }

    public void setParamsObj(JSONObject paramsObj) {
        this.paramsObj = paramsObj;
    }

    /**
     * Serialises paramsObj back to text and parses that as clazz. Returns null when no parameter
     * object was set.
     */
    public <T> T convertParamsObj(Class<T> clazz) {
        return paramsObj == null ? null : JSON.parseObject(paramsObj.toString(), clazz);
    }

    /**
     * Reads the named node as a string, then parses it as clazz. Unlike convertParamsObj, this
     * needs paramsObj to be non-null.
     */
    public <T> T convert(String jsonNodeName, Class<T> clazz) {
        return JSON.parseObject(paramsObj.getString(jsonNodeName), clazz);
    }

    public String convert(String jsonNodeName) {
        return paramsObj.getString(jsonNodeName);
    }
}

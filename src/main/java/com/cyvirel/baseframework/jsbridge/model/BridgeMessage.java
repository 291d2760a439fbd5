/*
 * Message record passed across the bridge, with five optional fields: data, callbackId and
 * handlerName for requests, and responseId and responseData for replies. toJson writes a message
 * as one org.json object. toMessage reads back a single object and toArrayList reads an array of
 * them. Both readers store each present field as a string, so structured data reaches handlers as
 * JSON text.
 */
package com.cyvirel.baseframework.jsbridge.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {
    private static final String DATA_TAG = "data";
    private static final String CALLBACK_ID_TAG = "callbackId";
    private static final String HANDLER_NAME_TAG = "handlerName";
    private static final String RESPONSE_ID_TAG = "responseId";
    private static final String RESPONSE_DATA_TAG = "responseData";

    /**
     * All fields start null; a request fills data, callbackId and handlerName, and a reply fills
     * responseId and responseData.
     */
    Object data = null;
    String callbackId = null;
    String handlerName = null;
    String responseId = null;
    Object responseData = null;

    /**
     * Builds a reply whose responseId is the callbackId of the request it answers.
     */
    public BridgeMessage(String responseId, String responseData) {
        this.responseId = responseId;
        this.responseData = responseData;
    }

    public BridgeMessage() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    /**
     * org.json drops a key whose value is null, so unset fields are left out of the output; if a
     * put throws, the result is null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        String result = null;
        try {
            jsonObject.put(CALLBACK_ID_TAG, getCallbackId());
            jsonObject.put(DATA_TAG, getData());
            jsonObject.put(HANDLER_NAME_TAG, getHandlerName());
            jsonObject.put(RESPONSE_DATA_TAG, getResponseData());
            jsonObject.put(RESPONSE_ID_TAG, getResponseId());
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Malformed text is logged and yields a message whose fields are all null.
     */
    public static BridgeMessage toMessage(String jsonStr) {
        BridgeMessage m = new BridgeMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each key is optional, as in toArrayList; absent fields stay null.
            m.setHandlerName(jsonObject.optString(HANDLER_NAME_TAG, null));
            m.setCallbackId(jsonObject.optString(CALLBACK_ID_TAG, null));
            m.setResponseData(jsonObject.optString(RESPONSE_DATA_TAG, null));
            m.setResponseId(jsonObject.optString(RESPONSE_ID_TAG, null));
            m.setData(jsonObject.optString(DATA_TAG, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    public static List<BridgeMessage> toArrayList(String jsonStr) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage m = new BridgeMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // has() guards each key, so absent keys leave the field null; getString turns
                // numbers or nested objects into their text form.
                if (jsonObject.has(HANDLER_NAME_TAG))
                    m.setHandlerName(jsonObject.getString(HANDLER_NAME_TAG));
                if (jsonObject.has(CALLBACK_ID_TAG))
                    m.setCallbackId(jsonObject.getString(CALLBACK_ID_TAG));
                if (jsonObject.has(RESPONSE_DATA_TAG))
                    m.setResponseData(jsonObject.getString(RESPONSE_DATA_TAG));
                if (jsonObject.has(RESPONSE_ID_TAG))
                    m.setResponseId(jsonObject.getString(RESPONSE_ID_TAG));
                if (jsonObject.has(DATA_TAG))
                    m.setData(jsonObject.getString(DATA_TAG));
                list.add(m);
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad element and keeps the ones before it: for an array of
            // an object, then 5, then an object, only the first message is returned. Text that is
            // not an array gives an empty list.
            e.printStackTrace();
        }
        return list;
    }
}

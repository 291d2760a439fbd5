/*
 * Parses a result JSON string in its constructor and exposes the two values through getters.
 */
package com.soltador.ipaysdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果, 由 SDK 返回的 JSON 串 {"success":..,"desc":..} 解析
 */
public class PayResult {
    private boolean success;
    private String desc;

    public PayResult(String resultInfo) throws JSONException {
        JSONObject json = new JSONObject(resultInfo);
        // getBoolean throws JSONException when success is missing or cannot be read as a boolean,
        // so a malformed string fails construction.
        success = json.getBoolean("success");
        // desc is optional, because optString returns an empty string instead of throwing when it
        // is absent.
        desc = json.optString("desc");
    }

    public boolean getSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }
}

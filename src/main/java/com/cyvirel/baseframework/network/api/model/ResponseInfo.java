/*
 * Pairs a reply's parsed header with its "data" object so filters can look at both; data may be
 * null.
 */
package com.cyvirel.baseframework.network.api.model;

import org.json.JSONObject;

/**
 * A parsed reply: its header and its data object.
 */
public class ResponseInfo {
    private HeaderModel headerModel;
    private JSONObject data;

    public ResponseInfo(HeaderModel headerModel, JSONObject data) {
        this.headerModel = headerModel;
        this.data = data;
    }

    public HeaderModel getHeaderModel() {
        return headerModel;
    }

    public JSONObject getData() {
        return data;
    }
}

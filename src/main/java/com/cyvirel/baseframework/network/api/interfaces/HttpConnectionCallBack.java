package com.cyvirel.baseframework.network.api.interfaces;

import com.android.volley.VolleyError;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.model.HeaderModel;

import org.json.JSONObject;

/**
 * Result of an HttpConnection request: the reply's data and header, or the error that ended it.
 */
public interface HttpConnectionCallBack {

    /**
     * jsonObject is the reply's data object and may be null. headerModel carries state and msg.
     */
    void onSuccess(int requestCode, JSONObject jsonObject, HeaderModel headerModel, HttpRequestModel mHttpRequestModel);

    /**
     * Also called when an interceptor or filter stops the request.
     */
    void onFailure(VolleyError error, HttpRequestModel mHttpRequestModel);
}

/*
 * Volley request whose reply body is decoded with the charset named in its headers and parsed into
 * a JSONObject. The listener gets the parsed reply, and a body that cannot be decoded or parsed
 * goes to the error listener as a ParseError.
 */
package com.cyvirel.baseframework.network.api.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley request that sends getParams() as a form (POST) and reads the reply as a JSON object.
 */
public class JsonObjectCommonRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public JsonObjectCommonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the Content-Type charset when there is one, else UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Volley passes this to the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener means a successful reply is dropped silently.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

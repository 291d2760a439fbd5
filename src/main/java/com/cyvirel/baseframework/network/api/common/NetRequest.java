/*
 * Static helpers that each start one HTTP request. Every call wraps the url as the request tag in
 * a new HttpRequestModel and pairs it with the caller's callback in a new HttpConnection. It then
 * passes requestCode, the Volley method constant, url and params to HttpConnection.request. No
 * state is kept between calls.
 */
package com.cyvirel.baseframework.network.api.common;

import com.android.volley.Request;
import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;

import java.util.Map;

public class NetRequest {


    /**
     * Shorthand for a request without parameters: params reaches HttpConnection.request as null.
     */
    public static void post(int requestCode, String url, HttpConnectionCallBack httpConnectionCallBack) {
        post(requestCode, url, null, httpConnectionCallBack);
    }

    public static void post(int requestCode, String url, Map<String, String> params, HttpConnectionCallBack httpConnectionCallBack) {
        HttpRequestModel httpRequestModel = new HttpRequestModel(url);
        HttpConnection httpConnection = new HttpConnection(httpConnectionCallBack, httpRequestModel);
        httpConnection.request(requestCode, Request.Method.POST, url, params);
    }

    public static void get(int requestCode, String url, HttpConnectionCallBack httpConnectionCallBack) {
        get(requestCode, url, null, httpConnectionCallBack);
    }

    /**
     * Same flow as post, differing only in passing Request.Method.GET.
     */
    public static void get(int requestCode, String url, Map<String, String> params, HttpConnectionCallBack httpConnectionCallBack) {
        HttpRequestModel httpRequestModel = new HttpRequestModel(url);
        HttpConnection httpConnection = new HttpConnection(httpConnectionCallBack, httpRequestModel);
        httpConnection.request(requestCode, Request.Method.GET, url, params);
    }
}

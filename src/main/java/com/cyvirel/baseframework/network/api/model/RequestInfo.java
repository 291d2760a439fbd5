/*
 * Read-only view of one request for interceptors and filters: its caller's request code, its
 * target URL and its parameter map.
 */
package com.cyvirel.baseframework.network.api.model;

import java.util.Map;

/**
 * The request that interceptors and filters look at.
 */
public class RequestInfo {
    private int requestCode;
    private String url;
    private Map<String, String> params;

    public RequestInfo(int requestCode, String url, Map<String, String> params) {
        this.requestCode = requestCode;
        this.url = url;
        // The map is kept by reference, so later changes to it are seen here.
        this.params = params;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

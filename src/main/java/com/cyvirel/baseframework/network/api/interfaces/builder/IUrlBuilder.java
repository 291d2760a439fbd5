package com.cyvirel.baseframework.network.api.interfaces.builder;

import com.cyvirel.baseframework.network.api.constant.Constant;

/**
 * Turns a request path into a full URL and names the hosts (keys in ApiConstants).
 */
public interface IUrlBuilder {

    /**
     * HttpConnection passes the request path and always HTTP.
     */
    String getUrl(String oldUri, Constant.REQUEST_TYPE requestType);

    String getTargetHost(String key);

    String getTargetHost(String key, int isCloud);
}

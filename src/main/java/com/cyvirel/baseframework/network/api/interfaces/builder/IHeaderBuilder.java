package com.cyvirel.baseframework.network.api.interfaces.builder;

import java.util.Map;

/**
 * Headers for a request: the default ones, and those signed over the request's parameters.
 */
public interface IHeaderBuilder {

    /**
     * HttpConnection passes a null content type and the request params, which may be null.
     */
    Map<String, String> getHeaders(String contentType, Map<String, String> map);

    Map<String, String> getDefaultHeaders();
}

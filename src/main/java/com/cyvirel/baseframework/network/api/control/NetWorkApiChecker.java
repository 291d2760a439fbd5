/*
 * Holds the request interceptors run before a request is sent and the reply filters run on each
 * reply, both in array order.
 */
package com.cyvirel.baseframework.network.api.control;

import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;

/**
 * The request interceptors and reply filters every request passes, in order.
 */
public class NetWorkApiChecker {
    private RequestInterceptor[] interceptors;
    private ResponseFilter[] filters;

    public NetWorkApiChecker(RequestInterceptor[] interceptors, ResponseFilter[] filters) {
        // A null array becomes an empty one, so callers can loop over either array without a null
        // check.
        this.interceptors = interceptors == null ? new RequestInterceptor[0] : interceptors;
        this.filters = filters == null ? new ResponseFilter[0] : filters;
    }

    public RequestInterceptor[] getInterceptors() {
        return interceptors;
    }

    public ResponseFilter[] getFilters() {
        return filters;
    }
}

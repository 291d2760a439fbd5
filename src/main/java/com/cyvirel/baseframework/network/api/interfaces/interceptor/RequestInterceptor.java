package com.cyvirel.baseframework.network.api.interfaces.interceptor;

import com.cyvirel.baseframework.network.api.model.RequestInfo;

/**
 * Looks at each request before it is sent; returning true stops it.
 *
 * @param <T> the data the interceptor keeps for its check
 * @param <E> the error handed to the caller when it stops a request
 */
public interface RequestInterceptor<T, E> {

    /**
     * Called with this interceptor's own returnData(). Returning true stops the request before
     * anything is sent.
     */
    boolean onIntercept(RequestInfo requestInfo, T requestData);

    /**
     * Compared with the keys in an InterceptAction to skip this interceptor for one request.
     */
    int uniqueKey();

    T returnData();

    void setData(T data);

    /**
     * HttpConnection passes the interceptor itself.
     */
    E returnError(RequestInterceptor requestInterceptor);

    /**
     * @return true when the caller is told (onFailure) that its request was stopped
     */
    boolean onCallBackPage();

    String getStopReason();
}

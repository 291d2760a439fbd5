package com.cyvirel.baseframework.network.api.model.exception;

import com.android.volley.VolleyError;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;

/**
 * Tells the caller that an interceptor stopped its request; the message is the stop reason.
 */
public class InterceptorError extends VolleyError {
    private final RequestInterceptor requestInterceptor;

    /**
     * requestInterceptor must not be null, because its stop reason is read here to become the
     * error message.
     */
    public InterceptorError(RequestInterceptor requestInterceptor) {
        super(requestInterceptor.getStopReason());
        this.requestInterceptor = requestInterceptor;
    }

    /**
     * Lets the error handler see which interceptor stopped the request.
     */
    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }
}

package com.cyvirel.baseframework.network.api.interfaces.filter;

import com.cyvirel.baseframework.network.api.model.RequestInfo;
import com.cyvirel.baseframework.network.api.model.ResponseInfo;

/**
 * Looks at each reply before the caller gets it; returning true stops the reply, which then
 * reaches the caller as a failure with the stop reason.
 */
public interface ResponseFilter {

    /**
     * Filters run in registration order, and the first that returns true ends the reply.
     */
    boolean onFilter(ResponseInfo info, RequestInfo requestInfo);

    int uniqueKey();

    /**
     * Becomes the message of the VolleyError passed to onFailure.
     */
    String getStopReason();

    String getStopReasonKey();
}

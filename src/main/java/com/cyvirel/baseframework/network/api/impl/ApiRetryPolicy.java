package com.cyvirel.baseframework.network.api.impl;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy of an API request: 20 s timeout and no retry, so a POST is never sent twice.
 */
public class ApiRetryPolicy extends DefaultRetryPolicy {

    public ApiRetryPolicy() {
        // Timeout in ms, retry count and backoff multiplier. With 0 retries the multiplier is
        // never used.
        super(20000, 0, 1f);
    }
}

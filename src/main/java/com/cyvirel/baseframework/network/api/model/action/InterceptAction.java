package com.cyvirel.baseframework.network.api.model.action;

import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;

/**
 * The registered interceptors that one request passes by: those with these unique keys are not
 * run for it.
 */
public class InterceptAction {
    private RequestInterceptor[] passInterceptors;

    public void setPassInterceptors(RequestInterceptor[] passInterceptors) {
        this.passInterceptors = passInterceptors;
    }

    public boolean isPassed(RequestInterceptor interceptor) {
        // With no pass list set, nothing is passed.
        if (passInterceptors != null) {
            for (RequestInterceptor pass : passInterceptors) {
                // Matches by uniqueKey, not by identity, so any instance with the same key passes
                // the registered one.
                if (pass.uniqueKey() == interceptor.uniqueKey()) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.cyvirel.baseframework.network.api.model.action;

/**
 * What one request changes in the checks of the network set-up.
 */
public class CheckerAction {
    private InterceptAction interceptAction;

    /**
     * A null intercept action means every registered interceptor runs.
     */
    public CheckerAction(InterceptAction interceptAction) {
        this.interceptAction = interceptAction;
    }

    public InterceptAction getInterceptAction() {
        return interceptAction;
    }
}

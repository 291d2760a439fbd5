/*
 * Mutable pair built by forward builders that holds a page-router request and a push-action
 * result, plus a flag marking the outcome as an error.
 */
package com.calrezo.commonframework.common.externalimplementation.model;

import com.cyvirel.baseframework.router.model.PageRouterRequest;

public class ForwardBuilderResult {
    private PageRouterRequest pageRouterRequestResult;
    private ForPushActionResult forPushActionResult;

    public boolean isErrorCase() {
        return isErrorCase;
    }

    public void setErrorCase(boolean errorCase) {
        isErrorCase = errorCase;
    }

    /**
     * Declared after its accessors and defaults to false; neither constructor sets it, so only
     * setErrorCase can turn it on.
     */
    private boolean isErrorCase;

    /**
     * Leaves both results null until the setters fill them.
     */
    public ForwardBuilderResult() {
    }

    public ForwardBuilderResult(ForPushActionResult forPushActionResult, PageRouterRequest pageRouterRequestResult) {
        this.forPushActionResult = forPushActionResult;
        this.pageRouterRequestResult = pageRouterRequestResult;
    }

    public ForPushActionResult getForPushActionResult() {
        return forPushActionResult;
    }

    public void setForPushActionResult(ForPushActionResult forPushActionResult) {
        this.forPushActionResult = forPushActionResult;
    }

    public PageRouterRequest getPageRouterRequestResult() {
        return pageRouterRequestResult;
    }

    public void setPageRouterRequestResult(PageRouterRequest pageRouterRequestResult) {
        this.pageRouterRequestResult = pageRouterRequestResult;
    }
}

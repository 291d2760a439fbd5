/*
 * needResult is a string, not a boolean, so the reader decides how to interpret its text.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 扫码参数
 */
public class ScannerHandlerParams {
    private String needResult;

    public String getNeedResult() {
        return needResult;
    }

    public void setNeedResult(String needResult) {
        this.needResult = needResult;
    }
}

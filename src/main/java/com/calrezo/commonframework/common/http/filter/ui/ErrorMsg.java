/*
 * Only the constructor sets the text; there is no setter, so one instance always carries the same
 * message.
 */
package com.calrezo.commonframework.common.http.filter.ui;

/**
 * 交给 UiShowErrorCode 显示的错误消息
 */
public class ErrorMsg {
    private String errorContent;

    public ErrorMsg(String errorContent) {
        this.errorContent = errorContent;
    }

    public String getErrorContent() {
        return errorContent;
    }
}

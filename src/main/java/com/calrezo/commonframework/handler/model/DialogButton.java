/*
 * Each field may be null when the source omits it; nothing here checks for that or gives a
 * default.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 弹窗按钮（文字与点击后回调H5的handler名）
 */
public class DialogButton {
    private String text;
    private String callback;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}

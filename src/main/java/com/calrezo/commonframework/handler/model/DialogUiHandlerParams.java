/*
 * Unset values read as null, since no field has a default.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: uiHandler dialog 的参数
 */
public class DialogUiHandlerParams {
    private String msgTitle;
    private String msgContent;
    /**
     * The style is a nested object, not a string, so it is set or parsed as a whole along with the
     * title and content.
     */
    private DialogStyle dialogStyle;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public DialogStyle getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
    }
}

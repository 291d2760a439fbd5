/*
 * Nothing here parses the colour, so a malformed value passes through unchanged.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 状态栏参数（背景色，如 #F23030）
 */
public class StatusBarParam {
    private String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

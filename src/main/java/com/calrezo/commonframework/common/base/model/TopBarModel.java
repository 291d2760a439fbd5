package com.calrezo.commonframework.common.base.model;

/**
 * One top bar item that H5 sets through topbarHandler: its text, the page handler a tap calls
 * (callhandler), and the side it goes to ("left", "center" or "right", taken from the api name).
 */
public class TopBarModel {
    private String text;
    private String callhandler;
    /**
     * Holds "left", "center" or "right" as the doc above states. Nothing here checks the value.
     */
    private String nativeDirection;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Name of the page handler a tap calls. It is null when H5 gave none.
     */
    public String getCallhandler() {
        return callhandler;
    }

    public void setCallhandler(String callhandler) {
        this.callhandler = callhandler;
    }

    public String getNativeDirection() {
        return nativeDirection;
    }

    public void setNativeDirection(String nativeDirection) {
        this.nativeDirection = nativeDirection;
    }
}

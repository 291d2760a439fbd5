package com.cyvirel.baseframework.network.api.model;

/**
 * The header of a reply {"state": ..., "msg": ..., "data": ...}: state 0 is success.
 */
public class HeaderModel {
    /**
     * Only state and msg are read here. The data object is kept apart in ResponseInfo.
     */
    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "HeaderModel{state=" + state + ", msg=" + msg + '}';
    }
}

/*
 * Describes why a location request failed: an error reason code, normally one of the negative
 * constants, and a message that callers can replace.
 */
package com.cyvirel.baseframework.common.utils.location.model;

/**
 * @Description: 定位的失败返回类
 */
public class LocationFailModel {
    /**
     * 定位服务不可用
     */
    public static final int ERR_LOCATION_SERVICE = -1;

    /**
     * 未知原因
     */
    public static final int ERR_OTHERS = -2;


    /**
     * 失败的原因
     */
    private int errorReason;

    /**
     * Default text kept until setErrorMsg replaces it; the constructor sets only the reason.
     */
    private String errorMsg = "定位失败";

    public LocationFailModel(int errorReason){
        this.errorReason = errorReason;
    }

    public int getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(int errorReason) {
        this.errorReason = errorReason;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

/*
 * Location answer sent to the page; coordinates arrive as strings, while speed and accuracy are
 * sent empty.
 */
package com.cyvirel.baseframework.jsbridge.bean;

public class LocationBean {

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 速度
     */
    public String speed;

    /**
     * 位置精度
     */
    public String accuracy;

}

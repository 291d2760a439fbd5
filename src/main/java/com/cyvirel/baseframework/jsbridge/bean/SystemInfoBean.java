/*
 * Device and app facts for getSystemInfo, all held as strings; pixelRatio is filled with screen
 * width divided by screen height.
 */
package com.cyvirel.baseframework.jsbridge.bean;

public class SystemInfoBean {

    /**
     * 手机型号
     */
    public String model;

    /**
     * 屏幕像素比
     */
    public String pixelRatio;

    /**
     * 可使用窗口宽度
     */
    public String screenWidth;

    /**
     * 可使用窗口高度
     */
    public String screenHeight;

    /**
     * 操作系统及版本号
     */
    public String system;

    /**
     * 客户端版本
     */
    public String version;


}

package com.calrezo.commonframework.common.base;

/**
 * The app's build settings that the start reads from its settings file: the app number that cloud
 * update asks about, and whether this app is the YunShang app itself (other apps hand login over
 * to it).
 */
public class YSConfig {
    /**
     * The one shared instance. install() returns it, and the setters return it for chaining.
     */
    private static final YSConfig INSTANCE = new YSConfig();

    private String appNo;
    private boolean yunShang;

    public static YSConfig install() {
        return INSTANCE;
    }

    /**
     * Static. It is null until the start sets it from "app.no".
     */
    public static String getAppNo() {
        return INSTANCE.appNo;
    }

    public YSConfig setAppNo(String appNo) {
        this.appNo = appNo;
        return this;
    }

    public boolean getYunShang() {
        return yunShang;
    }

    public YSConfig setYunShang(boolean yunShang) {
        this.yunShang = yunShang;
        return this;
    }
}

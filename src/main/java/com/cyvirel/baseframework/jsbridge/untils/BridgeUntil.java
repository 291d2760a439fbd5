package com.cyvirel.baseframework.jsbridge.untils;

import android.os.SystemClock;

public enum BridgeUntil {
    INSTANCE;

    /**
     * set the uniqueId for callback
     * 设置回调的Id。
     */
    public String getUniqueIdForCallBack(long uniqueId) {
        String jsUniqueId = "";

        try {
            jsUniqueId = String.format("JAVA_CB_%s", uniqueId + 1 + "_" + SystemClock.currentThreadTimeMillis());
        } catch (Exception e) {
            jsUniqueId = "";
        }
        return jsUniqueId;
    }

}

/*
 * Builds callback ids by formatting the next sequence number together with the current thread's
 * CPU time into Constant.CALLBACK_ID_FORMAT.
 */
package com.cyvirel.baseframework.jsbridge.untils;

import android.os.SystemClock;

import com.cyvirel.baseframework.jsbridge.constant.Constant;

public enum BridgeUntil {
    INSTANCE;

    /**
     * set the uniqueId for callback
     * 设置回调的Id。
     */
    public String getUniqueIdForCallBack(long uniqueId) {
        String jsUniqueId = "";

        try {
            // Evaluation runs left to right, so uniqueId + 1 is added as a number before string
            // joining: uniqueId 4 with a thread time of 120 gives "5", the underline constant,
            // then "120", and the result goes into the format. If formatting throws, the empty
            // initial value is returned.
            jsUniqueId = String.format(Constant.CALLBACK_ID_FORMAT, uniqueId + 1 + Constant.UNDERLINE_STR + SystemClock.currentThreadTimeMillis());
        } catch (Exception e) {
            jsUniqueId = "";
        }
        return jsUniqueId;
    }

}

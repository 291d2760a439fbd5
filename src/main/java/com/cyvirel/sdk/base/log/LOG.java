package com.cyvirel.sdk.base.log;

import android.util.Log;

/**
 * Log facade of the sdk base.
 */
public class LOG {

    /**
     * Forwards unchanged to android.util.Log at info level, with no filtering here.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

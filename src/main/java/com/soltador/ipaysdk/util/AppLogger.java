/*
 * A single static entry that writes debug-level messages under one fixed log tag.
 */
package com.soltador.ipaysdk.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class AppLogger {
    private static final String TAG = "ipaysdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

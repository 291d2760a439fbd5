// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EANet";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

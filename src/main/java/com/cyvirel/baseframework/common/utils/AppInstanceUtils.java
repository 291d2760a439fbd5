package com.cyvirel.baseframework.common.utils;

import android.app.Application;

/**
 * Holds the running Application, set by the Application when it starts.
 */
public class AppInstanceUtils {
    /**
     * This is null until the Application assigns it.
     */
    public static Application INSTANCE;
}

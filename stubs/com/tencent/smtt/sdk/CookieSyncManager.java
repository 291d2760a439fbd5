package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.CookieSyncManager} (not served here): hands
 * on to the framework's {@link android.webkit.CookieSyncManager}.
 */
public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    private CookieSyncManager() {
    }

    public static CookieSyncManager createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
        return INSTANCE;
    }
}

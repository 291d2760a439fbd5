/*
 * Thin wrapper over one private SharedPreferences file: of() builds a new wrapper on each call,
 * getString reads with a default, and put writes a single string.
 */
package com.soltador.ipaysdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地保存的用户信息
 */
public class PreferenceHelper {
    private static final String NAME = "ipay_sdk";

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper of(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString sees the value, but a failed disk write is not reported.
        preferences.edit().putString(key, value).apply();
    }
}

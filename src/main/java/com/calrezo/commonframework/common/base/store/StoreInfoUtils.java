/*
 * Caches a StoreInfo parsed from a JSON string kept in shared preferences; the string and the
 * parsed object live in static fields shared by all callers.
 */
package com.calrezo.commonframework.common.base.store;

import android.content.Context;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;

public class StoreInfoUtils {
    private static StoreInfo storeInfo;
    private static final String STORE_INFO_KEY = "key.store.info";
    private static String storeInfoData;

    public static StoreInfo getStoreInfo(Context context) {
        // Parses only while nothing is cached, and reads preferences only if no string is held
        // yet, so later calls reuse the first result.
        if (storeInfo == null) {
            if (null == storeInfoData) {
                storeInfoData = SharePreferenceUtils.getValue(context, String.class, STORE_INFO_KEY);
            }
            storeInfo = JsonUtils.parseJson(storeInfoData, StoreInfo.class);
        }
        return storeInfo;
    }

    public static void setStoreInfo(StoreInfo storeInfo) {
        StoreInfoUtils.storeInfo = storeInfo;
    }

    public static String getStoreInfoData() {
        return storeInfoData;
    }

    /**
     * Persists the new string but keeps any cached StoreInfo; getStoreInfo reparses only after
     * setStoreInfo(null).
     */
    public static void setStoreInfoData(Context context, String storeInfoData) {
        StoreInfoUtils.storeInfoData = storeInfoData;
        SharePreferenceUtils.setValue(context, STORE_INFO_KEY, StoreInfoUtils.storeInfoData);
    }
}

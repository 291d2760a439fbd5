/*
 * Keeps the shop's JSON string in static fields and in shared preferences under one key, and
 * parses it into ShopInfo on demand; all of this state is static and shared by every caller.
 */
package com.calrezo.commonframework.common.base.shop;

import android.content.Context;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;

public class ShopInfoUtils {
    private static ShopInfo shopInfo;
    private static final String SHOP_INFO_KEY = "key.shop.info";
    private static String shopInfoData;

    public static ShopInfo getShopInfo(Context context) {
            // Reads the preferences and reparses on every call, overwriting both static fields, so
            // an object passed to setShopInfo is replaced by the next call here.
            shopInfoData = SharePreferenceUtils.getValue(context, String.class, SHOP_INFO_KEY);
            shopInfo = JsonUtils.parseJson(shopInfoData, ShopInfo.class);
        return shopInfo;
    }

    public static void setShopInfo(ShopInfo shopInfo) {
        ShopInfoUtils.shopInfo = shopInfo;
    }

    /**
     * Null until getShopInfo or setShopInfoData has run.
     */
    public static String getShopInfoData() {
        return shopInfoData;
    }

    public static void setShopInfoData(Context context, String shopInfoData) {
        ShopInfoUtils.shopInfoData = shopInfoData;
        SharePreferenceUtils.setValue(context, SHOP_INFO_KEY, ShopInfoUtils.shopInfoData);
    }

    @Override
    public String toString() {
        return "ShopInfoUtils{" +
                "shopInfo=" + shopInfo +
                ", shopInfoData='" + shopInfoData + '\'' +
                '}';
    }
}

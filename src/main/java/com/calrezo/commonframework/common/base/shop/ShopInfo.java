package com.calrezo.commonframework.common.base.shop;

/**
 * The signed-in shop, parsed by ShopInfoUtils from stored JSON.
 */
public class ShopInfo {
    private String userId;

    /**
     * There is no setter, so only parsing fills it. It is null if the JSON lacks it.
     */
    public String getUserId() {
        return userId;
    }
}

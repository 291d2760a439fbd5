/*
 * Callback that PassDialog calls with the amount, possibly null, and the entered password.
 */
package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * 请求网络数据回调
 */
public interface RequestNetwork {
    void requestNetwork(String money, String password);
}

package com.cyvirel.baseframework.common.interfaces;

import android.net.ConnectivityManager;

/**
 * Callbacks for connectivity results; activeType is whatever network type value the caller passes
 * through.
 */
public interface INetworkChangedInterface {

    /**
     * 请求结果 region
     */
    /**
     * 联网成功后回调
     *
     * @param mConnectivityManager
     */
    void networkConnectSuccess(ConnectivityManager mConnectivityManager);

    /**
     * 联网失败后回调
     */
    void networkConnectFailed();

    /**
     * 回调网络改变事件
     *
     * @param isConnected 已连接
     * @param activeType  可用网络类型
     */
    void onNetworkConnectionChanged(boolean isConnected, int activeType);

    // endregion
}

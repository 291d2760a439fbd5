/*
 * Holds a network connectivity snapshot: a connected flag and, optionally, the ConnectivityManager
 * it came from. Both are plain mutable values.
 */
package com.cyvirel.baseframework.network.event;

import android.net.ConnectivityManager;

public class NetworkStatusUpdate {
    /**
     * Stays false when the no-argument constructor is used and setConnected is never called.
     */
    private boolean isConnected = false;
    /**
     * Null unless the two-argument constructor or the setter supplies it.
     */
    private ConnectivityManager connectivityManager;

    public NetworkStatusUpdate(){}

    public NetworkStatusUpdate(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public NetworkStatusUpdate(boolean isConnected, ConnectivityManager connectivityManager) {
        this.isConnected = isConnected;
        this.connectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public void setConnectivityManager(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}

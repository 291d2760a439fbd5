package com.cyvirel.baseframework.network.event;

/**
 * Event sent when the connection changes: whether connected, and the network type code
 * ("1" Wi-Fi ... "6" none or unknown) that the H5 pages read.
 */
public class NetworkConnectionStatus {
    private boolean isConnected;
    private String networkType;

    /**
     * networkType is stored as given, with no check that it is one of the codes.
     */
    public NetworkConnectionStatus(boolean isConnected, String networkType) {
        this.isConnected = isConnected;
        this.networkType = networkType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public String getNetworkType() {
        return networkType;
    }
}

package com.cyvirel.baseframework.common.utils.network;

import com.cyvirel.baseframework.network.api.factory.NetWorkApiFactory;
import com.cyvirel.baseframework.network.api.interfaces.INetWorkAPI;

/**
 * Holds the app's one network API; the Application sets it up with INetWorkAPI.init.
 */
public enum NetWorkApiUntil {
    instance;

    /**
     * Created once, on first use of the enum; init still has to be called on it.
     */
    private final INetWorkAPI netWorkApi = NetWorkApiFactory.createNetWorkApi();

    public INetWorkAPI getNetWorkApi() {
        return netWorkApi;
    }
}

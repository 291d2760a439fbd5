/*
 * Creates INetWorkAPI instances: each call returns a new NetWorkApiImpl, and the private
 * constructor blocks instantiating the factory itself.
 */
package com.cyvirel.baseframework.network.api.factory;

import com.cyvirel.baseframework.network.api.impl.NetWorkApiImpl;
import com.cyvirel.baseframework.network.api.interfaces.INetWorkAPI;

public class NetWorkApiFactory {

    private NetWorkApiFactory() {

    }

    public static INetWorkAPI createNetWorkApi() {
        return new NetWorkApiImpl();
    }
}

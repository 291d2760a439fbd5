/*
 * INetWorkAPI that keeps the strategy given to init and hands out its builder and checker. Before
 * init both getters return null.
 */
package com.cyvirel.baseframework.network.api.impl;

import com.cyvirel.baseframework.network.api.control.NetWorkApiBuilder;
import com.cyvirel.baseframework.network.api.control.NetWorkApiChecker;
import com.cyvirel.baseframework.network.api.control.NetWorkApiStrategy;
import com.cyvirel.baseframework.network.api.interfaces.INetWorkAPI;

public class NetWorkApiImpl implements INetWorkAPI {

    private NetWorkApiStrategy strategy;

    @Override
    public void init(NetWorkApiStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public NetWorkApiBuilder getNetWorkApiBuilder() {
        // A null result here makes HttpConnection skip the interceptors and filters when it is the
        // checker.
        return strategy == null ? null : strategy.getApiBuilder();
    }

    @Override
    public NetWorkApiChecker getNetWorkApiChecker() {
        return strategy == null ? null : strategy.getApiChecker();
    }
}

package com.cyvirel.baseframework.network.api.interfaces;

import com.cyvirel.baseframework.network.api.control.NetWorkApiBuilder;
import com.cyvirel.baseframework.network.api.control.NetWorkApiChecker;
import com.cyvirel.baseframework.network.api.control.NetWorkApiStrategy;

/**
 * The app's network set-up: URL and header builders, request interceptors and reply filters.
 */
public interface INetWorkAPI {

    /**
     * Call before the first request. HttpConnection reads both getters on every request.
     */
    void init(NetWorkApiStrategy strategy);

    NetWorkApiBuilder getNetWorkApiBuilder();

    NetWorkApiChecker getNetWorkApiChecker();
}

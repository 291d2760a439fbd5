/*
 * Holds the URL builder and the header builder that HttpConnection asks for each request's full
 * address and headers.
 */
package com.cyvirel.baseframework.network.api.control;

import com.cyvirel.baseframework.network.api.interfaces.builder.IHeaderBuilder;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;

/**
 * The URL and header builders every request uses.
 */
public class NetWorkApiBuilder {
    private IUrlBuilder urlBuilder;
    private IHeaderBuilder headerBuilder;

    /**
     * Both builders are kept as given; null is not checked here.
     */
    public NetWorkApiBuilder(IUrlBuilder urlBuilder, IHeaderBuilder headerBuilder) {
        this.urlBuilder = urlBuilder;
        this.headerBuilder = headerBuilder;
    }

    public IUrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public IHeaderBuilder getHeaderBuilder() {
        return headerBuilder;
    }
}

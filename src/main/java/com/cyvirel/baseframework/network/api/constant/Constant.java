package com.cyvirel.baseframework.network.api.constant;

public class Constant {

    /**
     * Which host an IUrlBuilder puts before a path.
     */
    public enum REQUEST_TYPE {
        /**
         * HttpConnection always passes HTTP when it builds a URL.
         */
        HTTP,
        HTTPS
    }
}

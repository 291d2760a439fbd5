package com.cyvirel.baseframework.common;

/**
 * Keys of the host table that every IUrlBuilder fills (see UrlBuilder and CloudUrlBuilder).
 */
public class ApiConstants {
    /**
     * These are lookup keys, not hosts. RetrofitSingleton reads getTargetHost(HOST_HTTP_KEY), so
     * the values must stay in step with the builders.
     */
    public static final String HOST_HTTP_KEY = "host_http";
    public static final String HOST_HTTPS_KEY = "host_https";
    public static final String HOST_UPLOAD_KEY = "host_upload";
    public static final String HOST_WAP_KEY = "host_wap";
    public static final String HOST_DOWNLOAD_KEY = "host_download";
}

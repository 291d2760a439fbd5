/*
 * Immutable settings given when the offline resource service starts: platform name, environment
 * number, cache root directory and resource-package host.
 */
package com.cyvirel.offline.weboffline.constants;

/**
 * 启动离线资源服务的配置：平台名、环境、缓存根目录
 */
public class CacheConfig {
    private String platformName;
    private int evn;
    private String cachePath;
    // 资源包接口地址，为空时按环境选择
    private String host;

    /**
     * No checks are made; null values are stored and returned as they are.
     */
    public CacheConfig(String platformName, int evn, String cachePath, String host) {
        this.platformName = platformName;
        this.evn = evn;
        this.cachePath = cachePath;
        this.host = host;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getEvn() {
        return evn;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getHost() {
        return host;
    }
}

/*
 * Process-wide holder, as a single-constant enum, of the offline resource state: plain fields set
 * and read through accessors with no synchronization, each null or 0 until set.
 */
package com.cyvirel.offline.weboffline.utils;

import com.cyvirel.offline.weboffline.entity.RequestResource;

import java.util.Map;

/**
 * 离线资源的内存缓存：平台名、环境、预置包版本，以及本地包和服务器包 host -> (路径 -> 资源) 的映射
 */
public enum BridgeResourceCaches {
    INSTANCES;

    private String platformName;
    private int evn;
    private String host;
    private String assetsVersion;
    private String businessDir;
    /**
     * Keyed by host, then by request path: mapLocalHost.get(host).get(path) yields the
     * RequestResource to serve for that host and path.
     */
    private Map<String, Map<String, RequestResource>> mapLocalHost;
    private Map<String, Map<String, RequestResource>> mapServerHost;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getEvn() {
        return evn;
    }

    public void setEvn(int evn) {
        this.evn = evn;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAssetsVersion() {
        return assetsVersion;
    }

    public void setAssetsVersion(String assetsVersion) {
        this.assetsVersion = assetsVersion;
    }

    public void setBusinessDir(String businessDir) {
        this.businessDir = businessDir;
    }

    /**
     * Getters return the stored map itself and setters keep the caller's map, so changes made
     * through either reference are seen by both.
     */
    public Map<String, Map<String, RequestResource>> getMapLocalHost() {
        return mapLocalHost;
    }

    public void setMapLocalHost(Map<String, Map<String, RequestResource>> mapLocalHost) {
        this.mapLocalHost = mapLocalHost;
    }

    public Map<String, Map<String, RequestResource>> getMapServerHost() {
        return mapServerHost;
    }

    public void setMapServerHost(Map<String, Map<String, RequestResource>> mapServerHost) {
        this.mapServerHost = mapServerHost;
    }
}

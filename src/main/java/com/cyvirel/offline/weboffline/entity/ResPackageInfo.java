/*
 * Plain holder of the newest package version and its download URL from the server.
 */
package com.cyvirel.offline.weboffline.entity;

/**
 * 服务器返回的最新资源包信息
 */
public class ResPackageInfo {
    public String newestVersion;
    public String downloadUrl;

    public String getNewestVersion() {
        return newestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

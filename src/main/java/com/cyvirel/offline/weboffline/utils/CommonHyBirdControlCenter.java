/*
 * Single-constant enum holding the ResourceInfo last set as the local package configuration; it is
 * null until set, and each set replaces the previous one.
 */
package com.cyvirel.offline.weboffline.utils;

import com.cyvirel.offline.weboffline.entity.ResourceInfo;

/**
 * 保存当前读取到的本地资源包配置
 */
public enum CommonHyBirdControlCenter {
    INSTANCE;

    private ResourceInfo mLocalResourceInfo;

    public ResourceInfo getLocalResourceInfo() {
        return mLocalResourceInfo;
    }

    public void setLocalResourceInfo(ResourceInfo localResourceInfo) {
        this.mLocalResourceInfo = localResourceInfo;
    }
}

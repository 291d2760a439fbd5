/*
 * Single-instance enum that hands out the shared LocalInfoControlCenter.INSTANCES rather than
 * holding any state itself.
 */
package com.cyvirel.offline.weboffline.utils;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

/**
 * 离线包取用户信息的入口，token 即 LocalInfoControlCenter 中保存的 token
 */
public enum BaseCommonControlCenter {
    INSTANCES;

    public LocalInfoControlCenter getBaseLocalInfoBuilder() {
        return LocalInfoControlCenter.INSTANCES;
    }
}

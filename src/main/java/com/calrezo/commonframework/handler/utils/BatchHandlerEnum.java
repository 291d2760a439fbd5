/*
 * Enum singleton holding one shared IBatchGoods reference: getBatchHandler returns whatever
 * setBatchHandler last stored, or null before any call.
 */
package com.calrezo.commonframework.handler.utils;

import com.calrezo.commonframework.common.externalimplementation.interfaces.IBatchGoods;

/**
 * 批发接口引用单例
 */
public enum BatchHandlerEnum {
    INSTANCE;

    private IBatchGoods batchHandler;

    public IBatchGoods getBatchHandler() {
        return batchHandler;
    }

    public void setBatchHandler(IBatchGoods batchHandler) {
        this.batchHandler = batchHandler;
    }
}

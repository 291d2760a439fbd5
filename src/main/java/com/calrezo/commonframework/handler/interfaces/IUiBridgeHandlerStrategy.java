/*
 * Generic strategy that performs one bridge action from the shared BridgeHandlerParam context and
 * typed parameters K.
 */
package com.calrezo.commonframework.handler.interfaces;

import com.calrezo.commonframework.handler.model.BridgeHandlerParam;

/**
 * Description:业务处理接口
 */
public interface IUiBridgeHandlerStrategy<K> {
    void doStrategy(BridgeHandlerParam bridgeHandlerParam, K params);
}

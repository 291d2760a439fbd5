/*
 * Forwards every call on this bridge channel to whichever IBatchGoods implementation
 * BatchHandlerEnum holds at the moment of the call, passing along the parsed request, the bridge
 * parameters and the page's callback.
 */
package com.calrezo.commonframework.handler;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IBatchGoods;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BatchHandlerEnum;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class BatchGoodsUiHandler implements BridgeHandler {

    public static final String HANDLER_NAME = "batchGoodsUiHandler";

    private BridgeHandlerParam bridgeHandlerParam;

    private IBatchGoods iBatchGoods;

    public BatchGoodsUiHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        // Looked up on each call rather than in the constructor, so an implementation registered
        // later is still picked up; when none is set the request is dropped and the callback is
        // never invoked.
        iBatchGoods = BatchHandlerEnum.INSTANCE.getBatchHandler();
        if (iBatchGoods != null) {
            iBatchGoods.handle(bridgeHandlerParserModel, bridgeHandlerParam, function);
        }
    }
}

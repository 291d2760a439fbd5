/*
 * Contract for a handler that receives a parsed bridge model and its parameters, together with a
 * CallBackFunction for the response.
 */
package com.calrezo.commonframework.common.externalimplementation.interfaces;

import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;

public interface IBatchGoods {

    void handle(BridgeHandlerParserModel model, BridgeHandlerParam param, CallBackFunction callBackFunction);
}

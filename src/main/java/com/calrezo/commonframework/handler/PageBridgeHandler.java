/*
 * Handles bridge calls from the web page by turning the request data into a TargetCondition and
 * offering it to each push-message forward builder registered in CommonImplControlCenter, stopping
 * at the first builder that reports it forwarded. The page's callback is never invoked, so the
 * page gets no reply either way.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.common.externalimplementation.CommonImplControlCenter;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;
import com.calrezo.commonframework.push.model.TargetCondition;

import java.util.Map;

public class PageBridgeHandler implements BridgeHandler {
    public static final String HANDLER_NAME = "pageHandler";
    private Activity activity;
    BridgeHandlerParam bridgeHandlerParam;

    public PageBridgeHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        // The context in the parameter is cast to Activity, so building this handler with a
        // context that is not an Activity throws ClassCastException.
        this.activity = (Activity) bridgeHandlerParam.getContext();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        try {
            TargetCondition targetCondition = bridgeHandlerParserModel.convertParamsObj(TargetCondition.class);

            Map<String, IPushMsgForwardBuilder> maps = CommonImplControlCenter.INSTANCE.getPushMsgForwardBuilderMap();

            // 依次交给各个转发器处理，直到有一个处理成功
            for (Map.Entry<String, IPushMsgForwardBuilder> item : maps.entrySet()) {
                IPushMsgForwardBuilder builder = item.getValue();
                // Builders are tried in the map's iteration order; when none returns true the
                // request is dropped without any effect.
                if (builder.forward(activity, targetCondition)) {
                    break;
                }
            }
        } catch (Exception e) {
            // A failure while converting the params or inside a builder is only printed; no error
            // reaches the page.
            e.printStackTrace();
        }

    }


}

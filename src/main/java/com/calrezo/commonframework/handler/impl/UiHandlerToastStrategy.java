/*
 * Shows a toast with the given text in the bridge's context, on the calling thread without posting
 * to a handler; a null bridge or null context shows nothing.
 */
package com.calrezo.commonframework.handler.impl;

import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;

public class UiHandlerToastStrategy implements IUiBridgeHandlerStrategy<String> {

    @Override
    public void doStrategy(BridgeHandlerParam bridgeHandlerParam, String msgContent) {
        if (bridgeHandlerParam != null) {

            if (bridgeHandlerParam.getContext() != null)
                MyToast.show(bridgeHandlerParam.getContext(), msgContent);
        }
    }
}

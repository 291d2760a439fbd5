/*
 * Opens the share UI for a web page's share request by posting to the bridge's handler, which
 * passes the given ShareInfo and context to the shared ShareUtils instance.
 */
package com.calrezo.commonframework.handler.impl;

import android.content.Context;
import android.os.Handler;

import com.calrezo.commonframework.common.share.ShareInfo;
import com.calrezo.commonframework.common.share.ShareUtils;
import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;

public class UiHandlerShareStrategy implements IUiBridgeHandlerStrategy<ShareInfo> {


    @Override
    public void doStrategy(final BridgeHandlerParam bridgeHandlerParam, final ShareInfo shareInfo) {

        if (bridgeHandlerParam != null && shareInfo != null) {

            Handler handler = bridgeHandlerParam.getHandler();
            final Context activity = bridgeHandlerParam.getContext();
            // If the handler or the context is missing, the request is dropped with nothing shown
            // and no error reported.
            if (handler != null && activity != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.getInstance().setShareInfo(shareInfo).showShare(activity);

                    }
                });
            }

        }
    }

}

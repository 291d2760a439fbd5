/*
 * Shows or hides a single loading bar for a web page, keyed by the option string: "show" creates
 * and shows a new bar in the bridge's context, and any other value, including null, dismisses the
 * current one. The bar is kept in a field, so show and hide must go through the same strategy
 * instance, and both run on the caller's thread.
 */
package com.calrezo.commonframework.handler.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.view.NetProgressBar;

public class UiHandlerLoadingStrategy implements IUiBridgeHandlerStrategy<String> {

    NetProgressBar netProgressBar = null;

    @Override
    public void doStrategy(BridgeHandlerParam bridgeHandlerParam, String option) {
        if (bridgeHandlerParam != null) {

            Activity activity = (Activity) bridgeHandlerParam.getContext();
            if (TextUtils.equals("show", option)) {
                // The field keeps only the latest bar, so one still shown is dismissed before it is
                // replaced.
                if (netProgressBar != null)
                    netProgressBar.dismiss();
                netProgressBar = new NetProgressBar(activity);
                netProgressBar.show();
            } else {
                if (netProgressBar != null)
                    netProgressBar.dismiss();
            }

        }

    }
}

/*
 * Lets the page change the host's refresh behaviour: a "setRefreshType" call passes the
 * refreshType number and a toast flag from its params to the ControlRefreshTypeInterface given at
 * construction.
 */
package com.calrezo.commonframework.handler;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.handler.DefaultHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class ControlRefreshHandler extends DefaultHandler {
    public static final String HANDLER_NAME = "controlRefreshHandler";
    private static final String SET_REFRESH_TYPE = "setRefreshType";
    private ControlRefreshTypeInterface mWebFragment;

    public ControlRefreshHandler(ControlRefreshTypeInterface mWebFragment) {
        this.mWebFragment = mWebFragment;
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // These defaults keep a null parse result harmless: apiName stays empty and matches no
        // case, and a null params object skips the update.
        String apiName = "";
        JSONObject jsonObject = null;
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        if (bridgeHandlerParserModel != null) {
            apiName = bridgeHandlerParserModel.getApiName();
            jsonObject = bridgeHandlerParserModel.getParamsObj();
        }
        if (apiName != null) {
            switch (apiName) {
                case SET_REFRESH_TYPE:
                    if (this.mWebFragment != null && jsonObject != null) {
                        // fastjson's getIntValue yields 0 for a missing key, so an absent
                        // refreshType sends 0 and an absent isShowToast means no toast; only the
                        // value 1 turns the toast on.
                        int refreshType = jsonObject.getIntValue("refreshType");
                        boolean isToast = jsonObject.getIntValue("isShowToast") == 1;
                        this.mWebFragment.setRefreshType(refreshType, isToast);
                    }
                default:
                    break;
            }
        }

    }

    /**
     * Implemented by the host that owns the refresh control; receives the values exactly as
     * parsed.
     */
    public interface ControlRefreshTypeInterface {
        void setRefreshType(int refreshType, boolean isToast);
    }
}

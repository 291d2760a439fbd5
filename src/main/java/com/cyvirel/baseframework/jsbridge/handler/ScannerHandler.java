/*
 * Receives the page's scanner calls: handle parses apiName and params from the bridge JSON and
 * routes only scanQRCode, together with its callback, to scanQRCode. Any other apiName returns
 * without calling back.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

public class ScannerHandler extends DefaultHandler {

    private static final String SCAN_QRCODE = "scanQRCode";

    /**
     * Activity the handler was built with, kept for the scan method.
     */
    private Activity mActivity;

    public ScannerHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        // A message without apiName is dropped silently.
        if (apiName != null) {
            switch (apiName) {
                case SCAN_QRCODE:
                    scanQRCode(paramsObj, callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }



    private void scanQRCode(JSONObject paramsObj, CallBackFunction callBackFunction) {

    }

}

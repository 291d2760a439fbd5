/*
 * Receives the payment result intent, turns its extras into a BaseResp and reports it to the
 * callback that XlPay stored beforehand, then closes itself. The static callback is cleared after
 * each response, so one stored callback gets at most one result.
 */
package com.cyvirel.epay.payments.xlpay.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.PayType;

import zenvitor.com.xlianlibrary.BaseClass.BaseReq;
import zenvitor.com.xlianlibrary.BaseClass.BaseResp;
import zenvitor.com.xlianlibrary.Interface.XLAPIEventHandler;

/**
 * XL支付回调Activity
 */
public class XlPayCallbackActivity extends Activity implements XLAPIEventHandler {

    private static IPayCallback payCallback;

    public static void setPayCallback(IPayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent goes through the same path as later ones delivered to onNewIntent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        BaseResp baseResp = new BaseResp();
        baseResp.fromBundle(extras);

        onResp(baseResp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 没回调
        if (payCallback == null) {
            finish();
            return;
        }

        // "0" is success, "-1" is error code 2 with an empty message, "-2" is cancel; any other
        // code reports nothing but still clears the callback and finishes.
        switch (baseResp.respCode) {
            case "0":
                payCallback.onPaySuccess(PayType.XLPAY, baseResp);
                break;
            case "-1":
                payCallback.onPayError(2, "");
                break;
            case "-2":
                payCallback.onPayCancel(PayType.XLPAY);
                break;

        }
        payCallback = null;
        finish();
    }
}

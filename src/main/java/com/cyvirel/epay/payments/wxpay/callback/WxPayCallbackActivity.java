/*
 * Receives WeChat Pay results. setPayParams stores the callback and app-id provider in static
 * fields before payment. When the SDK opens this activity, it builds an IWXAPI from the decoded
 * app id and hands it the intent. onResp reports type-5 responses, clears both static fields and
 * finishes, so setPayParams must be called again before each payment. Without a provider the
 * activity finishes at once.
 */
package com.cyvirel.epay.payments.wxpay.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.PayType;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>微信支付结果回调页面.</p>
 */
public class WxPayCallbackActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static so the values set by setPayParams are still there when the SDK launches a new
     * instance of this activity.
     */
    private static IPayCallback callback;
    private static IWxPayDataProvider dataProvider;

    private IWXAPI wxApi;

    public static void setPayParams(IPayCallback callback,
                                    IWxPayDataProvider dataProvider) {
        WxPayCallbackActivity.callback = callback;
        WxPayCallbackActivity.dataProvider = dataProvider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dataProvider == null) {
            finish();
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(this, dataProvider.decode(dataProvider.getWxAppId()));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest launch when the activity
        // instance is reused.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Error code 0 reports success, -2 reports cancel, and -1 reports error code 1 with
        // errStr. Other codes, or responses whose type is not 5, produce no callback.
        if (baseResp.getType() == 5 && callback != null) {
            switch (baseResp.errCode) {
                case 0:
                    callback.onPaySuccess(PayType.WXPAY, baseResp);
                    break;
                case -2:
                    callback.onPayCancel(PayType.WXPAY);
                    break;
                case -1:
                    callback.onPayError(1, baseResp.errStr);
                    break;
                default:
                    break;
            }
        }

        // Cleared for every response, including ones that produced no callback.
        callback = null;
        dataProvider = null;
        finish();
    }
}

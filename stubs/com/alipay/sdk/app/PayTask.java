package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's {@code com.alipay.sdk.app.PayTask} (a payment service: not served here and
 * not rebuilt). No payment can be made, so every order answers unpaid: resultStatus "4000" (the
 * payment failed), never "9000", in the result map callers parse (resultStatus, result, memo).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }
}

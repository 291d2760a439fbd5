/*
 * Builds a signed Alipay app-pay order string from keys supplied by a data provider, then runs the
 * SDK's PayTask on a background thread. pay(AliPayEntity) checks the keys and collects the
 * parameters in buildParams and buildBizContent. buildQuery joins those parameters URL-encoded,
 * and buildSign signs the sorted raw pairs; the joined result goes to pay(String). The worker
 * thread posts the SDK result map to a Handler bound to this object. handleMessage turns the
 * result status into a callback call and then clears the callback. Instances come only from
 * AliPayBuilder.
 */
package com.cyvirel.epay.payments.alipay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.BasePay;
import com.cyvirel.epay.payments.PayType;
import com.cyvirel.epay.payments.alipay.common.PayResult;
import com.cyvirel.epay.payments.alipay.common.SignUtil;
import com.cyvirel.epay.payments.alipay.util.AliPayEntity;
import com.cyvirel.epay.provider.IAliPayDataProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>支付宝.</p>
 * <ul>
 * <li>需要零散的支付参数</li>
 * <li>支付操作开启一条子线程, Handler 用于回调用户请求结果</li>
 * </ul>
 */
public class AliPay extends BasePay implements Handler.Callback {
    private final String appId;
    private final String rsaPrivate;
    private final String rsa2Private;

    /**
     * Created with the looper of the thread that constructs this AliPay, so handleMessage runs on
     * that thread rather than on the payment thread.
     */
    private Handler handler = new Handler(this);

    /**
     * An empty or null order, including the null that buildOrderInfo returns when signing fails,
     * reports error code 0 at once and starts no thread.
     */
    public void pay(final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            callback.onPayError(0, "交易信息不能为空");
            return;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(activity);
                // Blocks until the SDK returns its result map, which is why this runs off the
                // constructing thread.
                Map<String, String> result = aliPay.payV2(orderInfo, true);

                Message message = new Message();
                // 1 is the only message code that handleMessage acts on.
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        };

        new Thread(payRunnable).start();
    }

    /**
     * checkParams throws IllegalArgumentException before any order is built when the keys are
     * missing.
     */
    public void pay(AliPayEntity aliPayEntity) {
        checkParams();
        pay(buildOrderInfo(aliPayEntity));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes, or a callback already cleared by an earlier result, are ignored.
        // Returning false lets the Handler fall back to its own handling.
        if (msg.what == 1 && callback != null) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();

            // Status 9000 goes to onPaySuccess and 6001 to onPayCancel. Any other status reports
            // error code 0 with no message.
            switch (resultStatus) {
                case "9000":
                    callback.onPaySuccess(PayType.ALIPAY, payResult);
                    break;
                case "6001":
                    callback.onPayCancel(PayType.ALIPAY);
                    break;
                default:
                    callback.onPayError(0, null);
                    break;
            }

            // Cleared after the first result, so a later result on this instance reaches no
            // callback.
            callback = null;
        }
        return false;
    }

    private void checkParams() {
        // && binds tighter than ||, so this rejects a blank appId, or both keys blank; either key
        // alone is enough.
        if (isBlank(appId) || isBlank(rsaPrivate) && isBlank(rsa2Private)) {
            throw new IllegalArgumentException("APPID RSA RSA2 参数为空");
        }
    }

    /**
     * Private, so construction goes through AliPayBuilder. Each provider value passes through
     * decode before it is stored.
     */
    private AliPay(Activity activity, IPayCallback callback, IAliPayDataProvider dataProvider) {
        super(activity, callback);
        appId = dataProvider.decode(dataProvider.getAliAppId());
        rsaPrivate = dataProvider.decode(dataProvider.getRsaPrivate());
        rsa2Private = dataProvider.decode(dataProvider.getRsa2Private());
    }

    private String buildOrderInfo(AliPayEntity aliPayEntity) {
        // The RSA2 key wins whenever it is present: it signs the order and sets sign_type to RSA2.
        // Otherwise the RSA key is used with sign_type RSA.
        boolean useRsa2 = !isBlank(rsa2Private);

        // Query Params
        Map<String, String> orderParams = buildParams(aliPayEntity, useRsa2);
        String orderParam = buildQuery(orderParams);

        // Order Sign
        String orderSign = buildSign(orderParams, useRsa2 ? rsa2Private : rsaPrivate, useRsa2);

        // The signature covers the unencoded, sorted pairs, while the query here is URL-encoded in
        // HashMap order, so the two strings differ in order and encoding. No signature, no order.
        return orderSign == null ? null : orderParam + "&" + orderSign;
    }

    private Map<String, String> buildParams(AliPayEntity entity, boolean rsa2) {
        // A null entity still yields an order, with every biz_content field empty and no
        // notify_url.
        if (entity == null) {
            entity = new AliPayEntity();
        }

        // Key order in a HashMap is arbitrary. buildQuery uses it as it is, while buildSign sorts
        // its own copy.
        Map<String, String> param = new HashMap<>();

        param.put("app_id", appId);
        param.put("biz_content", buildBizContent(entity.totalFee, entity.name,
                entity.brief, entity.disableChannels,entity.tradeNo));
        param.put("charset", "utf-8");
        param.put("method", "alipay.trade.app.pay");
        if (!isBlank(entity.notifyUrl)) {
            param.put("notify_url", entity.notifyUrl);
        }
        param.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone at the moment the order is built.
        param.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(System.currentTimeMillis()));
        param.put("version", "2.0");

        return param;
    }

    private String buildBizContent(String totalFee, String name, String brief, String disableChannels,String tradeNo) {
        // Built by string concatenation. Each value passes through emptyIfNull, then escapeJson,
        // so a subject of a"b is stored as a\"b. The timeout and product code are fixed.
        return "{\"timeout_express\":\"30m\"" +
                ",\"product_code\":\"QUICK_MSECURITY_PAY\"" +
                ",\"total_amount\":\"" + escapeJson(emptyIfNull(totalFee)) + "\"" +
                ",\"subject\":\"" + escapeJson(emptyIfNull(name)) + "\"" +
                ",\"body\":\"" + escapeJson(emptyIfNull(brief)) + "\"" +
                ",\"disable_pay_channels\":\"" + escapeJson(emptyIfNull(disableChannels)) + "\"" +
                ",\"out_trade_no\":\"" + escapeJson(emptyIfNull(tradeNo)) + "\"" +
                "}";
    }

    /**
     * Puts & between pairs by appending the last pair outside the loop. It needs at least one
     * entry, and buildParams always supplies several.
     */
    private String buildQuery(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder query = new StringBuilder();
        int keysLength = keys.size();

        for (int i = 0; i < keysLength - 1; i++) {
            String key = keys.get(i);
            query.append(buildPair(key, params.get(key), true));
            query.append("&");
        }

        String lastKey = keys.get(keysLength - 1);

        query.append(buildPair(lastKey, params.get(lastKey), true));

        return query.toString();
    }

    /**
     * With encode true, UTF-8 URL encoding turns a space into + and ':' into %3A. The raw value is
     * appended only if UTF-8 is unsupported.
     */
    private String buildPair(String key, String value, boolean encode) {
        StringBuilder pair = new StringBuilder();

        pair.append(key);
        pair.append("=");
        if (encode) {
            try {
                pair.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                pair.append(value);
            }
        } else {
            pair.append(value);
        }

        return pair.toString();
    }

    /**
     * Signs the sorted, unencoded pairs, for example app_id=...&biz_content=...&charset=utf-8&...
     * . SignUtil picks the algorithm from the rsa2 flag. A null signature returns null, otherwise
     * the signature is URL-encoded as sign=... .
     */
    private String buildSign(Map<String, String> params, String rsaKey, boolean rsa2) {
        List<String> paramKeys = new ArrayList<>(params.keySet());

        Collections.sort(paramKeys);

        StringBuilder signOrigin = new StringBuilder();
        int keysLength = paramKeys.size();

        for (int i = 0; i < keysLength - 1; i++) {
            String key = paramKeys.get(i);

            signOrigin.append(buildPair(key, params.get(key), false));
            signOrigin.append("&");
        }

        String key = paramKeys.get(keysLength - 1);

        signOrigin.append(buildPair(key, params.get(key), false));

        String sign = SignUtil.sign(signOrigin.toString(), rsaKey, rsa2);
        if (sign == null) {
            return null;
        }
        String signEncode = "";

        try {
            signEncode = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "sign=" + signEncode;
    }

    /**
     * Only null or zero length counts as blank; a string of spaces passes.
     */
    private boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    private String emptyIfNull(String str) {
        return isBlank(str) ? "" : str;
    }

    // Escapes backslashes and quotes so values stay inside their JSON string
    private String escapeJson(String str) {
        // Backslashes are handled first so the backslashes added before quotes are not doubled
        // again: a\b becomes a\\b.
        return str.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * <p>构建器.</p>
     */
    public static class AliPayBuilder {
        private IAliPayDataProvider dataProvider;
        private Activity activity;
        private IPayCallback callback;

        public AliPayBuilder setDataProvider(IAliPayDataProvider aliPayDataProvider) {
            dataProvider = aliPayDataProvider;
            return this;
        }

        public AliPayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AliPayBuilder setCallback(IPayCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The builder needs the activity, data provider and callback before it calls the private
         * constructor.
         */
        public AliPay build() {
            checkNotNull(activity, "必须指定上下文Activity");
            checkNotNull(dataProvider, "必须指定支付参数");
            checkNotNull(callback, "必须指定回调接口");
            return new AliPay(activity, callback, dataProvider);
        }
    }
}

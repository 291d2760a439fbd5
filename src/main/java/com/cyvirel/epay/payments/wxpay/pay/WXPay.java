/*
 * Starts a WeChat Pay payment for a prepay ID. WXPayBuilder checks the activity, callback and data
 * provider, and the constructor creates the IWXAPI with the decoded app ID. pay() hands the
 * callback and provider to WxPayCallbackActivity, then checks the prepay ID and the installed
 * client. It fills the shared PayReq with decoded IDs, a nonce, a timestamp and an MD5 signature,
 * then registers the app and sends the request. The outcome reaches the caller through the
 * callback, not a return value.
 */
package com.cyvirel.epay.payments.wxpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.configuration.EncodeNativePayDataProvider;
import com.cyvirel.epay.payments.BasePay;
import com.cyvirel.epay.payments.wxpay.callback.WxPayCallbackActivity;
import com.cyvirel.epay.payments.wxpay.common.MD5;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付
 */
public class WXPay extends BasePay {

    private IWXAPI wxApi;
    /**
     * One request object per instance; buildPayReq overwrites every field it sends on each call,
     * so repeated pay() calls reuse it.
     */
    private PayReq payReq;
    private EncodeNativePayDataProvider payDataEncoder = new EncodeNativePayDataProvider();
    private IWxPayDataProvider dataProvider;

    private WXPay(Activity activity, IPayCallback payCallback, IWxPayDataProvider dataProvider) {
        super(activity, payCallback);
        checkParam(dataProvider.getWxAppId(), "必须指定AppId");
        this.dataProvider = dataProvider;
        wxApi = WXAPIFactory.createWXAPI(activity, dataProvider.decode(dataProvider.getWxAppId()));
        payReq = new PayReq();
    }

    /**
     * 微信支付
     * @param prepayId  交易信息
     */
    public void pay(String prepayId) {
        // 微信支付回调Activity
        WxPayCallbackActivity.setPayParams(callback,dataProvider);
        // 检测交易信息
        if (checkParam(prepayId, "交易信息不能为空") &&
                checkWxAvailable() &&
                !TextUtils.isEmpty(prepayId)) {
            buildPayReq(prepayId);
            sendPayReq();
        }
    }

    /**
     * 检测微信客户端
     *
     * @return false 客户端缺失或版本过低
     */
    private boolean checkWxAvailable() {
        // A missing client and a client whose supported API level is below
        // Build.PAY_SUPPORTED_SDK_INT both report error code 1 with different messages; with no
        // callback the method just returns false.
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null)
                callback.onPayError(1, "没有安装微信");
        } else if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            if (callback != null)
                callback.onPayError(1, "请先升级到最新版微信再进行支付");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 拼装支付调用请求
     */
    private void buildPayReq(String prepayId) {
        payReq.appId = dataProvider.decode(dataProvider.getWxAppId());
        payReq.partnerId = dataProvider.decode(dataProvider.getMchId());
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        // The nonce is the MD5 digest of a random number from 0 to 9999 written in decimal, for
        // example the digest of the bytes of "42".
        payReq.nonceStr = MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
        // Seconds since the epoch as a string, e.g. 12345678 ms gives "12345".
        payReq.timeStamp = String.valueOf(System.currentTimeMillis()/1000L);

        // The string to sign lists the six fields by key in ascending name order and ends with the
        // decoded app key as &key=, e.g.
        // appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=X&timestamp=T&key=K; any
        // change to order or values changes the signature.
        StringBuilder builder = new StringBuilder();
        builder.append("appid=").append(payReq.appId);
        builder.append("&noncestr=").append(payReq.nonceStr);
        builder.append("&package=").append(payReq.packageValue);
        builder.append("&partnerid=").append(payReq.partnerId);
        builder.append("&prepayid=").append(payReq.prepayId);
        builder.append("&timestamp=").append(payReq.timeStamp);
        builder.append("&key=").append(dataProvider.decode(dataProvider.getAppKey()));

        String sign = MD5.getMessageDigest(builder.toString().getBytes());
        // The digest is upper-cased; a null digest leaves sign null.
        payReq.sign = sign == null ? null : sign.toUpperCase();
    }

    /**
     * 发送微信支付请求
     */
    private void sendPayReq() {
        // sendReq runs only if registerApp returns true; otherwise nothing is sent and the
        // callback is not told.
        if (wxApi.registerApp(dataProvider.decode(dataProvider.getWxAppId())))
            wxApi.sendReq(payReq);
    }

    public static class WXPayBuilder {
        private Activity         activity;
        private IPayCallback     callback;
        private IWxPayDataProvider dataProvider;

        public WXPayBuilder setDataProvider(IWxPayDataProvider dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public WXPayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public WXPayBuilder setCallback(IPayCallback callback) {
            this.callback = callback;
            return this;
        }

        public WXPay build() {
            checkParam(activity, "必须指定上下文Activity");
            checkParam(dataProvider, "必须指定支付参数");
            checkParam(callback, "必须指定回调接口");
            return new WXPay(activity, callback, dataProvider);
        }
    }
}

/*
 * Sends an XL payment request through XLAPi from an Android activity. XlPayBuilder checks the
 * activity, callback and data provider before the private constructor, which also checks that the
 * app package name can be read. Both pay overloads first store the callback in
 * XlPayCallbackActivity, which later reports the result, then check the trade ID, access token and
 * activity before passing an Order to sendXLPayReq. One overload takes a ready Order; the other
 * builds it.
 */
package com.cyvirel.epay.payments.xlpay.pay;

import android.app.Activity;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.BasePay;
import com.cyvirel.epay.payments.xlpay.callback.XlPayCallbackActivity;
import com.cyvirel.epay.provider.IXlPayDataProvider;

import zenvitor.com.xlianlibrary.XLManager.XLAPi;
import zenvitor.com.xlianlibrary.model.Order;

/**
 * XL支付
 */
public class XlPay extends BasePay {

    private IXlPayDataProvider dataProvider;

    private XlPay(Activity activity, IPayCallback payCallback, IXlPayDataProvider dataProvider) {
        super(activity, payCallback);
        this.dataProvider = dataProvider;
        checkParam(getAppPackageName(), "获取包名失败");
    }

    /**
     * XL支付
     *
     * @param order     交易信息
     */
    public void pay(Order order) {
        XlPayCallbackActivity.setPayCallback(callback);
        // 检测交易信息
        if (checkParam(order.getTradeId(), "交易信息不能为空") &&
                checkParam(order.getAccessToken(), "AccessToken不能为空") &&
                checkActivity(activity)) {
            // The Order is sent as given; merchant number and package name are not filled in here,
            // unlike in the other overload.
            XLAPi.getInstance().sendXLPayReq(activity, order);
        }
    }

    /**
     * XL支付
     *
     * @param tradeId        交易ID
     * @param accessToken   accessToken
     */
    public void pay(String tradeId, String accessToken) {
        XlPayCallbackActivity.setPayCallback(callback);
        // 检测交易信息
        if (checkParam(tradeId, "交易信息不能为空") &&
                checkParam(accessToken, "AccessToken不能为空") &&
                checkActivity(activity)) {
            Order order = new Order();
            // The merchant number is decoded from the provider and the package name comes from
            // BasePay, so the caller supplies only the trade ID and the token.
            order.setMerNo(dataProvider.decode(dataProvider.getMerNo()));
            order.setPackageName(getAppPackageName());
            order.setTradeId(tradeId);
            order.setAccessToken(accessToken);
            XLAPi.getInstance().sendXLPayReq(activity, order);
        }
    }

    public static class XlPayBuilder {
        private Activity             activity;
        private IPayCallback         callback;
        private IXlPayDataProvider dataProvider;

        public XlPayBuilder setDataProvider(IXlPayDataProvider dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public XlPayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public XlPayBuilder setCallback(IPayCallback callback) {
            this.callback = callback;
            return this;
        }

        public XlPay build() {
            checkParam(activity, "必须指定上下文Activity");
            checkParam(dataProvider, "必须指定支付参数");
            checkParam(callback, "必须指定回调接口");
            return new XlPay(activity, callback, dataProvider);
        }
    }
}

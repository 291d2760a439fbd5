/*
 * Holds one Activity, callback and key-data provider and hands them to the builder of whichever
 * payment method is asked for; each call builds a new payment object.
 */
package com.cyvirel.epay;

import android.app.Activity;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.neobypay.pay.SoltadorPay;
import com.cyvirel.epay.payments.wxpay.pay.WXPay;
import com.cyvirel.epay.payments.xlpay.pay.XlPay;
import com.cyvirel.epay.provider.IPayProvider;
import com.cyvirel.epay.provider.ISoltadorPayDataProvider;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.cyvirel.epay.provider.IXlPayDataProvider;

/**
 * 支付入口: 用同一个 Activity, 回调和密钥数据构建各支付方式
 */
public class EAPay {
    private final Activity activity;
    private final boolean debug;
    private final IPayCallback callback;
    /**
     * A single provider serves every method, so it must implement the data-provider interface of
     * each method that is used.
     */
    private final IPayProvider provider;

    public EAPay(Activity activity, boolean debug, IPayCallback callback, IPayProvider provider) {
        this.activity = activity;
        this.debug = debug;
        this.callback = callback;
        this.provider = provider;
    }

    /**
     * The cast throws ClassCastException if provider does not implement IWxPayDataProvider; the
     * same holds for the other two methods and their interfaces.
     */
    public WXPay wxPay() {
        return new WXPay.WXPayBuilder()
                .setActivity(activity)
                .setCallback(callback)
                .setDataProvider((IWxPayDataProvider) provider)
                .build();
    }

    public XlPay xlPay() {
        return new XlPay.XlPayBuilder()
                .setActivity(activity)
                .setCallback(callback)
                .setDataProvider((IXlPayDataProvider) provider)
                .build();
    }

    /**
     * releaseMock is the opposite of debug: a debug EAPay passes false, a release one passes true.
     */
    public SoltadorPay soltadorPay() {
        return new SoltadorPay.SoltadorPayBuilder()
                .setActivity(activity)
                .setCallback(callback)
                .setDataProvider((ISoltadorPayDataProvider) provider)
                .setReleaseMock(!debug)
                .build();
    }
}

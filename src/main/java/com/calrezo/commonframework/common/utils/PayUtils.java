/*
 * Wraps a single EAPay instance in a process-wide singleton and relays its outcomes to a
 * PayUtilsCallBack. The first getInstance call creates the object and fixes the callback. wxPay
 * and soltadorPay hand server-provided payment data to the matching EAPay channel. EAPay then
 * reports back through the three IPayCallback methods, which pass their arguments unchanged to
 * that callback.
 */
package com.calrezo.commonframework.common.utils;

import android.app.Activity;

import com.cyvirel.epay.EAPay;
import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.configuration.MarketNativePayDataProvider;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;

/**
 * @Package com.calrezo.commonframework.common.utils
 * @Title: PayUtils
 * @Description: 整合epay 支付工具类
 */
public class PayUtils implements IPayCallback{

    /**
     * Receives every result; it is set once, from the first getInstance call.
     */
    private PayUtilsCallBack callBack;
    public interface PayUtilsCallBack{
        void onPaySuccess(int payMethod, Object addition);

        void onPayError(int error_code, String message);

        void onPayCancel(int payMethod);
    }

    private static PayUtils payUtils = null;

    private EAPay eaPay;

    private Activity activity;

    private boolean isDebug = true;

    private PayUtils(Activity activity, PayUtilsCallBack callBack){
        this.callBack=callBack;
        switch (LocalInfoControlCenter.INSTANCES.getEnv()) {
            case Constants.Http.Environment.Command.NORMAL_ENV:
            case Constants.Http.Environment.Command.PREPARED_ENV:
                isDebug = false;
                break;
            default:
                break;
        }
        isDebug = true;
        eaPay = new EAPay(activity, isDebug, this, new MarketNativePayDataProvider());
    }

    /**
     * Synchronized so concurrent first calls still create one instance. After that, the activity
     * and callback arguments are ignored and the original callback keeps receiving results.
     */
    public static synchronized PayUtils getInstance(Activity activity, PayUtilsCallBack callBack) {
        if (payUtils == null) {
            payUtils = new PayUtils(activity, callBack);
        }
        return payUtils;
    }
    /**
     * 微信支付
     * @param response
     */
    public void wxPay(String response) {
        if (eaPay == null) {
            eaPay = new EAPay(activity, isDebug, this, new MarketNativePayDataProvider());
        }
        // The response string goes unchanged to EAPay's wxPay channel, and the outcome arrives
        // later through the callbacks below.
        eaPay.wxPay().pay(response);
    }

    /**
     * 尼奥新点
     * @param params
     * @param sign
     * @param itrusDate
     */
    public void soltadorPay(String params, String sign, String itrusDate) {
        if (eaPay == null) {
            eaPay = new EAPay(activity, isDebug, this, new MarketNativePayDataProvider());
        }
        // All three values are forwarded unchanged to the soltadorPay channel.
        eaPay.soltadorPay().pay(params, sign, itrusDate);
    }

    @Override
    public void onPaySuccess(int payMethod, Object addition) {
        // callBack is never null-checked here, so getInstance must first be given a non-null
        // callback.
        callBack.onPaySuccess(payMethod,addition);
    }

    @Override
    public void onPayError(int error_code, String message) {
        callBack.onPayError(error_code,message);
    }

    @Override
    public void onPayCancel(int payMethod) {
        callBack.onPayCancel(payMethod);
    }
}

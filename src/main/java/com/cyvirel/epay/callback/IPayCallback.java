/*
 * Reports how a payment ended: success with method and extra data, error with code and message, or
 * cancel.
 */
package com.cyvirel.epay.callback;

/**
 * 支付结果回调, payMethod 见 {@link com.cyvirel.epay.payments.PayType}
 */
public interface IPayCallback {

    void onPaySuccess(int payMethod, Object addition);

    void onPayError(int errorCode, String message);

    void onPayCancel(int payMethod);
}

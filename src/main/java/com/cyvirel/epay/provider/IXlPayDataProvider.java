/*
 * Supplies the merchant number for XL payments.
 */
package com.cyvirel.epay.provider;

/**
 * XL支付参数
 */
public interface IXlPayDataProvider extends IPayProvider {

    String getMerNo();
}

/*
 * Integer constants for the four payment methods, numbered 0 through 3, with runtime retention so
 * the annotation is visible to reflection.
 */
package com.cyvirel.epay.payments;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc : 支付方式
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PayType {
    int ALIPAY = 0;
    int WXPAY = 1;
    int XLPAY = 2;
    int NEOBYPAY = 3;
}

/*
 * Formats amount text through BigDecimal, which avoids binary rounding error.
 */
package com.cyvirel.baseframework.common.passwordkey.view;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 密码弹窗的金额显示
 */
public class PasswordUtil {

    /**
     * 金额保留两位小数，如 "12.5" 为 "12.50"；不是数字时抛出 NumberFormatException
     */
    public static String doubleDigit(String money) {
        // HALF_UP turns "2.345" into "2.35"; null input throws NullPointerException at trim.
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

/*
 * Maps card type codes to display names, ignoring case, so "dc" also gives 借记卡; a null or unknown
 * code comes back unchanged.
 */
package com.soltador.ipaysdk.util;

/**
 * 银行卡显示工具
 */
public class BankCardUtil {

    /**
     * 卡类型代码转为显示名: DC 借记卡, CC 信用卡, 其它原样返回
     */
    public static String formatCardType(String cardType) {
        if ("DC".equalsIgnoreCase(cardType)) {
            return "借记卡";
        } else if ("CC".equalsIgnoreCase(cardType)) {
            return "信用卡";
        }
        return cardType;
    }
}

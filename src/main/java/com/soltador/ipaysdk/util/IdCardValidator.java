/*
 * Runs three checks in order (length, then the digit prefix, then the checksum) and returns the
 * message of the first one that fails.
 */
package com.soltador.ipaysdk.util;

/**
 * 18位居民身份证号校验: 返回错误提示, 号码有效时返回空串
 */
public class IdCardValidator {
    /**
     * WEIGHTS[i] multiplies digit i of the first 17. The weighted sum modulo 11 then indexes
     * CHECK_CODES to get the expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static String validate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!idCard.substring(0, 17).matches("\\d{17}")) {
            return "身份证号码前17位应为数字";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A lowercase x passes because the last character is upper-cased first; e.g. a sum of 13
        // gives 13 % 11 = 2, which expects X.
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            return "身份证号码校验码不正确";
        }
        return "";
    }
}

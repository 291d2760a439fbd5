/*
 * Null-safe string checks: isEmpty counts whitespace-only text as empty, and isValidPhone requires
 * the whole string to match the pattern.
 */
package com.soltador.ipaysdk.util;

/**
 * 字符串校验
 */
public class StringValidator {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11位大陆手机号, 以1开头
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}

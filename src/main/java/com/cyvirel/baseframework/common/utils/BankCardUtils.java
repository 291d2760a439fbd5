/*
 * Bank card number helpers: strip whitespace, validate a number by its Luhn check digit, and mask
 * numbers for display. checkBankCard splits off the last digit and compares it with the digit that
 * getBankCardCheckCode computes from the rest.
 */
package com.cyvirel.baseframework.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankCardUtils {
    /**
     * Removes every whitespace character; null gives an empty string rather than null.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 银行卡号检验
     *
     * @param cardId
     * @return
     */
    public static boolean checkBankCard(String cardId) {
        boolean rluChecked = false;
        // Numbers shorter than 13 characters fail at once; cardId must not be null.
        if (cardId.length() >= 13) {
            char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
            // 'N' marks a prefix that is empty or contains a non-digit, and that fails the check.
            if (bit == 'N') {
                rluChecked = false;
            } else {
                if (cardId.charAt(cardId.length() - 1) == bit) {
                    rluChecked = true;
                }
            }
        }
        return rluChecked;
    }


    /**
     * 除去checksum位的银行卡号
     *
     * @param nonCheckCodeCardId
     * @return
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        char rluCode = 'N';
        if (nonCheckCodeCardId != null && nonCheckCodeCardId.trim().length() != 0 && nonCheckCodeCardId.matches("\\d+")) {
            char[] chs = nonCheckCodeCardId.trim().toCharArray();
            int luhmSum = 0;
            int k = 0;
            // Walks from the rightmost digit, where k is 0, so that digit and every second digit
            // to its left is doubled.
            for (int i = chs.length - 1; i >= 0; i--, k++) {
                int j = chs[i] - '0';
                if (k % 2 == 0) {
                    j = j * 2;
                    // Adds the two digits of the doubled value: for example, 8 doubled is 16,
                    // giving 1 + 6 = 7.
                    j = j / 10 + j % 10;
                }
                luhmSum += j;
            }
            // Picks the digit that lifts the sum to a multiple of 10: prefix 7992739871 sums to
            // 67, so the check digit is 3.
            rluCode = (luhmSum % 10 == 0) ? '0' : (char) (10 - luhmSum % 10 + '0');
        }
        return rluCode;
    }


    public static final String getFormatCardNum(String cardNum) {
        // With 16 digits, 16 % 4 = 0 gives two masked groups and a tail from index 12: first four,
        // ****, ****, last four. With 19 digits, the remainder 3 gives three masked groups and the
        // last 3 digits.
        int length = cardNum.length();
        int yushu = length % 4;
        int baohan = 0;
        if (yushu == 0) {
            baohan = length / 4 - 2;
            yushu = length - 4;
        } else {
            baohan = length / 4 - 1;
            yushu = length - yushu;
        }
        StringBuffer resultString = new StringBuffer();
        resultString.append(cardNum.substring(0, 4));
        for (int i = 0; i < baohan; i++) {
            resultString.append(" " + "****");
        }
        resultString.append(" ").append(cardNum.substring(yushu));
        return resultString.toString();

    }

    public static final String getLastFourBankNum(String cardNum) {
        // Always three masked groups, whatever the length; needs at least four characters.
        return cardNum.substring(0, 4) + " **** **** **** " + cardNum.substring(cardNum.length() - 4, cardNum.length());
    }
}

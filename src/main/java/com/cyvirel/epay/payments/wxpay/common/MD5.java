/*
 * Computes the MD5 digest of a byte array and returns it as 32 lowercase hex characters.
 */
package com.cyvirel.epay.payments.wxpay.common;

import java.security.MessageDigest;

/**
 * <p>MD5 摘要.</p>
 */
public class MD5 {
    private MD5() {
    }

    /**
     * Returns null if the digest cannot be computed, because the exception is swallowed.
     */
    public static final String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        String s = null;
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two characters, high nibble first, so 0xAB gives "ab". The & 0xf
                // mask removes the sign bits of negative bytes.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
        }
        return s;

    }
}

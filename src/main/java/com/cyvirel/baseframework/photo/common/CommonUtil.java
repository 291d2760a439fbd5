package com.cyvirel.baseframework.photo.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyvirel.epay.payments.wxpay.common.MD5;

/**
 * Small helpers of the photo screens: screen size, dp to px, number parsing and MD5 names.
 */
public class CommonUtil {

    /**
     * Returns the screen width and height in pixels.
     */
    public static int[] getScreenWidthHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, for example 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Parses an integer, 0 when the text is not one.
     */
    public static int string2Int(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String md5(byte[] data) {
        return MD5.getMessageDigest(data);
    }
}

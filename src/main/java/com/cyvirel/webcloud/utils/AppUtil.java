/*
 * Static helpers over the Android platform: reading manifest meta-data, the app version and the
 * device id; launching browser, dialer and package-installer intents; checking the network and
 * installed packages; and turning strings or doubles into two-decimal or percent text. Methods
 * that take no context reach the app through LocalInfoControlCenter's shared context. Most helpers
 * catch failures and return a fallback such as null, an empty string, 0 or false, so callers must
 * check those values.
 */
package com.cyvirel.webcloud.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;

public class AppUtil {
    /**
     * Returns the string stored under metaKey in the manifest meta-data. It returns null when
     * either argument is null, the package lookup fails, there is no meta-data bundle, or the key
     * holds no string value.
     */
    public static String getMetaValue(Context context, String metaKey) {
        String metaValue = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                Bundle bundle = ai.metaData;
                if (null != bundle) {
                    metaValue = bundle.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return metaValue;
    }

    /**
     * 获取手机的型号
     */
    public static String getModelName() {
        return Build.MODEL;
    }

    public static void jumpToBrowser(String path, Context context) {
        if (!TextUtils.isEmpty(path)) {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                // FLAG_ACTIVITY_NEW_DOCUMENT opens the page as its own document task. Any failure
                // to start, such as no app handling the URI, is silently ignored.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(it);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     */
    public static void callTelphone(Context context, String phoneNum) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call. A null number becomes "tel:null".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +phoneNum));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean installNormal(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // Rejects missing paths, directories and zero-length files, returning false before any
        // intent is built.
        if (file == null || !file.exists() || !file.isFile() || (file.length() <= 0)) {
            return false;
        }
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-activity context. Unlike the other launchers here, a
        // failure in startActivity propagates to the caller.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }



    public static String getMyIMEI() {
        TelephonyManager tm = (TelephonyManager) LocalInfoControlCenter.INSTANCES.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        // An absent or empty device id is replaced by a fixed zero-filled string, so a returned
        // value is never null or empty.
        if (imei == null || imei.length() <= 0) {
            imei = "000000000000000";
        }
        return imei;
    }

    public static String getVersionName() {
        String version = "";
        try {
            PackageManager pm = LocalInfoControlCenter.INSTANCES.getContext().getPackageManager();
            PackageInfo pi;

            pi = pm.getPackageInfo(LocalInfoControlCenter.INSTANCES.getContext().getPackageName(),
                    0);
            // Stays an empty string if the package lookup fails.
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = LocalInfoControlCenter.INSTANCES.getContext().getPackageManager();
            PackageInfo pi;

            pi = pm.getPackageInfo(LocalInfoControlCenter.INSTANCES.getContext().getPackageName(),
                    0);
            // Any exception leaves 0, which callers cannot tell apart from a real version code of
            // 0.
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    //判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        boolean b = false;
        // 获得网络连接服务
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network. The
        // NullPointerException from isAvailable is then caught below and reported as false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        try {
            if (info.isAvailable()) {
                b = true;
                Log.i("通知", "当前的网络连接可用");
            } else {
                b = false;
                Log.i("通知", "当前的网络连接可用");
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    //保留两位小数
    public static String formatNumber(String val) {

        if (TextUtils.isEmpty(val)) {
            val = "";
        } else {
            try {
                // Rounds half up to exactly two decimals, e.g. "3.145" gives "3.15" and "2" gives
                // "2.00". Empty or null input gives "", and text that is not a number gives
                // "0.00".
                val = new BigDecimal(val)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                e.printStackTrace();
                val = "0.00";
            }
        }
        return val;
    }

    //保留两位小数
    public static String formatNumber2(double val) {
        // The string form of a double is never empty, so the rounding branch always runs. new
        // BigDecimal(double) uses the exact binary value, so 2.675 (stored slightly below) becomes
        // "2.67", while formatNumber(double) goes through the string "2.675" and gives "2.68". NaN
        // or infinity make the constructor throw, which leaves the plain text such as "NaN".
        String v = "" + val;
        if (TextUtils.isEmpty(v)) {
            v = "";
        } else {
            try {
                v = new BigDecimal(val)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    //保留两位小数
    public static String formatNumber(double val) {
        // Formats through the double's decimal string, so 1.005 stays "1.005" and rounds to
        // "1.01". NaN fails to parse and gives "0.00".
        return formatNumber(String.valueOf(val));
    }

    //字符拼接
    public static String append(String bef, String aft) {
        // A null on either side is appended as the text "null".
        StringBuffer append = new StringBuffer().append(bef)
                .append(aft);
        return append.toString();
    }

    /**
     * 检查包是否存在
     */
    public static boolean isPkgInstalled(final Context context, final String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package info. A NameNotFoundException means the package
            // is absent and yields false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //string to double
    public static double parseDouble(String value) {
        double result = 0;
        try {
            // Null or unparsable text gives 0, which is indistinguishable from a real zero.
            result = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;

    }

    //double to 百分比
    public static String formatPercent(double value) {
        String s = null;
        try {
            // The percent format multiplies by 100 and uses the default locale's symbols. With at
            // most two fraction digits, 0.1234 becomes "12.34%" and 0.5 becomes "50%" in an
            // English locale, and an exception leaves null.
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(2);
            s = nf.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public static String formatPercent2(String value) {

        // Unparsable text becomes 0 first, so it formats as zero percent rather than failing.
        double val = parseDouble(value);
        return formatPercent(val);
    }




}

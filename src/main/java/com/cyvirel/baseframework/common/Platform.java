/*
 * Static helpers that read device, app and network facts from Android services. Lookups that can
 * fail return a neutral value ("", 0 or -1) instead of throwing. Package info gives the version
 * name and code, manifest meta-data the channel, ConnectivityManager the network type,
 * TelephonyManager the operator and identifiers, and the display metrics the screen size and dp
 * conversion.
 */
package com.cyvirel.baseframework.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device, app and network facts sent with every request and report.
 */
public class Platform {

    /**
     * Built once when the class loads: "Android" followed by the platform's release string.
     */
    public static final String OS = "Android " + Build.VERSION.RELEASE;
    /**
     * Manufacturer and model joined by one space, fixed at class load.
     */
    public static final String DVUA = Build.MANUFACTURER + " " + Build.MODEL;

    /** Meta-data key of the manifest that names the release channel. */
    private static final String CHANNEL_KEY = "CHANNEL";

    /** Network types: -1 none, 0 Wi-Fi, 1 2G, 2 3G, 3 4G, 4 5G, 5 other. */
    private static final String[] NET_TYPE_NAMES = {"WIFI", "2G", "3G", "4G", "5G", "UNKNOWN"};

    /**
     * Returns null when the package manager cannot find this app's own package; getVersionName
     * maps that to "" and getVersionCode to 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Same result as getVersionName.
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Reads the CHANNEL entry from the manifest meta-data; String.valueOf keeps a value that the
     * platform stored as a number as text. Returns "" when the entry is missing or the lookup
     * fails.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns an index into NET_TYPE_NAMES, or -1 when there is no connected network. Wi-Fi is
     * chosen by network type before the subtype is looked at, and any subtype not listed falls to
     * 5; for example, a connected LTE network gives 3, which getNetWorkTypeName turns into "4G".
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * @return the network type's name, "" when there is no network
     */
    public static String getNetWorkTypeName(Context context) {
        int type = getNetWorkType(context);
        // -1 must be caught before indexing, since every other code from 0 to 5 reads the array
        // directly.
        return type < 0 ? "" : NET_TYPE_NAMES[type];
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * Reading the subscriber id without the phone-state permission throws SecurityException, which
     * is reported as "", the same as a missing value.
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Handled like getIMSI: no service, no id or no permission all give "".
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * @return the device's Android id, which stays the same across installs of the app
     */
    public static String getEquipmentId(Context context) {
        // The settings provider can return null, which becomes "" so callers never receive null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * Fills a new metrics object on each call from the activity's default display.
     */
    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Copies text to the clipboard under the given label.
     */
    public static void clipId(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, the copy is skipped without any error.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}

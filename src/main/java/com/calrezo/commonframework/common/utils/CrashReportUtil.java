/*
 * Sets up the crash reporting library and attaches diagnostic user data to its reports, through
 * one shared enum instance. initialization picks the app id, debug flag and channel from the
 * stored environment. Only TEST_ENV and NORMAL_ENV start reporting at all. getCrashReport builds
 * the upload strategy. It allows uploads only from the main process, found by reading the current
 * process name from /proc. onCreate adds version, session, network, device and environment fields,
 * and sets the stored login phone as the user id.
 */
package com.calrezo.commonframework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * @ClassName: CrashReportUtil
 * @Description: 腾讯崩溃分析工具类
 */
public enum CrashReportUtil {
    /**
     * INSTANCES is the only constant, so every caller shares the same environmentVariable field.
     */
    INSTANCES;
    public static final String LOGIN_PHONE = "login_phone";
    private final String BUGLY_APP_ID_TEST = "YOUR_BUGLY_TEST_APP_ID";
    private final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private final String CHANNEL_TEST = "TEST";
    /**
     * Environment label for the ENV field. It is not reset, so a later onCreate whose environment
     * matches none of the four commands keeps the earlier label.
     */
    private String environmentVariable;

    public void onCreate(Context context) {
        CrashReport.putUserData(context, "appname", Platform.getVersionName(context));
        // Only whether a session exists; the token itself is a live credential and stays here.
        CrashReport.putUserData(context, "token", TextUtils.isEmpty(LocalInfoControlCenter.INSTANCES.getToken()) ? "empty" : "set");
        CrashReport.putUserData(context, "operatorName", Platform.getOperatorName(context));
        CrashReport.putUserData(context, "netWorkTypeName", Platform.getNetWorkTypeName(context));
        CrashReport.putUserData(context, "DVUA", Platform.DVUA);
        CrashReport.putUserData(context, "OS", Platform.OS);
        CrashReport.putUserData(context, "DVID", Platform.getEquipmentId(context));
        // The user id is only set when a login phone has been stored; with none stored this code
        // sets no user id.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(context, LOGIN_PHONE))) {
            CrashReport.setUserId(SharePreferenceUtils.getString(context, LOGIN_PHONE));
        }
        // The four environment commands map to their own names as labels. Any other value leaves
        // the label as it was.
        if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.DEV_HOST) {
            this.environmentVariable = "DEV_HOST";
        } else if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.TEST_ENV) {
            this.environmentVariable = "TEST_ENV";
        } else if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.PREPARED_ENV) {
            this.environmentVariable = "PREPARED_ENV";
        } else if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.NORMAL_ENV) {
            this.environmentVariable = "NORMAL_ENV";
        }
        // ENV is attached only once a label exists, so an unmatched environment on the first call
        // adds no ENV field.
        if (!TextUtils.isEmpty(environmentVariable)) {
            CrashReport.putUserData(context, "ENV", environmentVariable);
        }

    }

    public void initialization(Context context) {
        // TEST_ENV uses the test app id with debug on and channel "TEST". NORMAL_ENV uses the
        // production id with debug off and the platform channel. DEV_HOST, PREPARED_ENV and
        // anything else skip initialization entirely.
        if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.TEST_ENV) {
            CrashReport.initCrashReport(context, BUGLY_APP_ID_TEST, true, getCrashReport(context, CHANNEL_TEST));
        } else if (LocalInfoControlCenter.INSTANCES.getEnv() == Constants.Http.Environment.Command.NORMAL_ENV) {
            CrashReport.initCrashReport(context, BUGLY_APP_ID, false, getCrashReport(context, Platform.getChannelId(context)));
        }
    }

    public CrashReport.UserStrategy getCrashReport(Context context, String appChannel) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        String processName = getProcessName(android.os.Process.myPid());
        // Uploads only from the main process, whose name equals the package name. For example, a
        // process named "com.app:push" against package "com.app" gets false. A null name, meaning
        // /proc could not be read, is treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(Platform.getPackageName(context)));
        strategy.setAppChannel(appChannel);
        strategy.setAppVersion(Platform.getVersionCode(context)+"");
        strategy.setAppPackageName(Platform.getPackageName(context));
        return strategy;
    }

    /**
     * 传入进程号，返回进程名
     * @param pid
     * @return 返回进程名
     */
    public String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL characters. trim strips those,
            // because it removes every leading and trailing character at or below a space, so the
            // result can match the package name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Closing happens in finally, so the reader is released on both the success and the
            // failure path.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}

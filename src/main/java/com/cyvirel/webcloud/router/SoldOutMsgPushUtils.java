/*
 * Static helpers with no shared state. One checks whether the app's own process runs at foreground
 * importance by scanning the running-process list. The other joins the host registered under the
 * WAP key in the network layer's URL builder with a given path.
 */
package com.cyvirel.webcloud.router;

import android.app.ActivityManager;
import android.content.Context;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;

import java.util.List;

public class SoldOutMsgPushUtils {
    public static final String MSG_CODE = "31301";
    public static final String MAIN_CODE = "30108";
    public static final String JUMP_MAIN_TAB = "jump_main_tab";

    /**
     * Returns true when a process named after the package is at foreground importance, and false
     * when it is not found or the process list is null.
     */
    public static boolean isAppOnForeground(final Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
            // Only the process whose name equals the package name counts, so other processes of
            // the app with different names are not considered.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    public static String getHostUrl(String path){
        IUrlBuilder builder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
        String host = builder.getTargetHost(ApiConstants.HOST_WAP_KEY);
        // No separator is added, so the host and path are joined exactly as given, and a null host
        // yields the text "null" before the path.
        return host + path;
    }
}

/*
 * Provides helpers for click logging. getDefaultMap builds a map whose "pageId" comes from the
 * Activity's integer meta-data "components_key_1", or else from the class name. appClickNormalLog
 * adds the event name to a map and sends it as an A_CLICK event through EAClickAgent.onEvent.
 */
package com.cyvirel.baseframework.uploadlog.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyvirel.baseframework.uploadlog.entities.LogInfo;

import java.util.HashMap;

public class EAClickClientUtil {
    /**
     * 获取组件化配置的component_key的page_id
     *
     * @return
     */
    public static HashMap<String, String> getDefaultMap(Activity context) {
        HashMap<String, String> map = new HashMap<>();
        String componentId = "";
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(context.getComponentName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null){
                // -1 is the value used for a missing key, so a configured value of -1 is also
                // treated as absent.
                int component_key = info.metaData.getInt("components_key_1", -1);
                if (component_key != -1) {
                    componentId = String.valueOf(component_key);
                }
            }
            if (TextUtils.isEmpty(componentId)) {
                componentId = context.getClass().getName();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            map.put("pageId", componentId);
        }
        return map;
    }

    public static void appClickNormalLog(Context context, String eventname) {
        appClickNormalLog(context, eventname, new HashMap<String, String>());
    }

    public static void appClickNormalLog(Context context, String eventname, HashMap<String, String> map) {
        // The caller's map is changed, and an existing "eventname" entry is overwritten.
        map.put(LogConstants.EVENT_NAME, eventname);
        LogInfo info = new LogInfo.LogInfoBuilder().eventId(LogConstants.APP_CLICK).attrMap(map).build();
        EAClickAgent.onEvent(context, info);
    }
}

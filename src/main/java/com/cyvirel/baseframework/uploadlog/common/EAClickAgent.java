/*
 * Builds analytics records and passes them to UploadLogManager. onEvent turns a LogInfo into a
 * Statistics, filling latitude and longitude from the device location when they are missing,
 * adding a generated id and a timestamp, and copying the attribute map into an array. onResume and
 * onPause work as a pair: onResume stores a start time under the context's class name, and onPause
 * turns the elapsed time into an A_PAGE_DURATION event.
 */
package com.cyvirel.baseframework.uploadlog.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.location.LocationUtils;
import com.cyvirel.baseframework.uploadlog.entities.Attribute;
import com.cyvirel.baseframework.uploadlog.entities.LogInfo;
import com.cyvirel.baseframework.uploadlog.entities.Statistics;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EAClickAgent {
    /**
     * Keyed by the context's class name, so two instances of one Activity class share an entry;
     * entries are never removed, so a second onPause without a new onResume measures from the
     * earlier resume.
     */
    private static final Map<String, Long> resumeTimes = new HashMap<>();

    /**
     * 记录埋点信息方法
     *
     * @param context
     * @param logInfo
     */
    public static void onEvent(Context context, LogInfo logInfo) {
        // A null logInfo is dropped without any record being sent.
        if (logInfo != null) {
            Application application = AppInstanceUtils.INSTANCE;
            Statistics statistics = new Statistics();
            statistics.init(application);
            String lat = logInfo.getLatitude();
            String[] location = LocationUtils.INSTANCE.getCoordinate(application);
            // The code reads location index 1 as latitude and index 0 as longitude; for
            // {"116.3","39.9"} an empty lat becomes "39.9" and an empty lit becomes "116.3".
            if (TextUtils.isEmpty(lat) && location != null && location.length > 1) {
                lat = location[1];
            }
            String lit = logInfo.getLongitude();
            if (TextUtils.isEmpty(lit) && location != null && location.length > 0) {
                lit = location[0];
            }
            statistics.setUID(logInfo.getUid());
            statistics.setPHONE(logInfo.getPhone());
            statistics.setLAT(lat);
            statistics.setLIT(lit);
            statistics.setNm(logInfo.getEventId());
            statistics.setTid(Generator.generateTID());
            // This pattern must match the one insertIntoDataBase parses, or a stored record fails
            // to convert to its update time.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
            String time = df.format(System.currentTimeMillis());// 当前时间
            statistics.setTm(time);

            Map<String, String> map = logInfo.getAttrMap();
            if (map != null && !map.isEmpty()) {
                // The array is sized to the map, and attribute order follows HashMap iteration,
                // which is unspecified.
                Attribute[] attributes = new Attribute[map.size()];
                statistics.setAtts(attributes);
                Set<Map.Entry<String, String>> set = map.entrySet();
                int i = 0;
                for (Map.Entry<String, String> entry : set) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Attribute attribute = new Attribute();
                    attribute.setN(key);
                    attribute.setV(value);
                    attributes[i++] = attribute;
                }
            } else {
                // With no attributes an empty array is set rather than null.
                statistics.setAtts(new Attribute[0]);
            }
            int inTime = logInfo.getTimeStrategy();
            statistics.setInTime(inTime);
            // Goes straight to the service once it is bound; before that the record is stored in
            // the database.
            UploadLogManager.getInstance().upload(statistics);
        }
    }

    /**
     * 记录保存activity开始时间戳
     *
     * @param context
     */
    public static void onResume(Context context) {
        if (context != null) {
            String activityName = context.getClass().getName();
            resumeTimes.put(activityName, System.currentTimeMillis());
        }
    }

    /**
     * 基本和 {@link #onPause(Context, HashMap)} 一样,只不过参数传HashMap<String, String>() 初始化的对象
     *
     * @param context
     */
    public static void onPause(Context context) {
        onPause(context, new HashMap<String, String>());
    }

    /**
     * 记录保存activity存活时间
     *
     * @param context
     */
    public static void onPause(Context context, HashMap<String, String> hashMap) {
        if (context != null) {
            String activityName = context.getClass().getName();
            Long curBirthTime = resumeTimes.get(activityName);
            Long curTime = null;
            // Without a recorded resume, nothing is logged and the caller's map is left untouched.
            if (curBirthTime != null) {
                curTime = System.currentTimeMillis();
                // Example: resumed at 1000 ms and paused at 4500 ms gives duration "3500".
                Long duration = (curTime - curBirthTime);
                hashMap.put(LogConstants.DURATION, "" + duration);
                LogInfo info = new LogInfo.LogInfoBuilder().eventId(LogConstants.A_PAGE_DURATION).attrMap(hashMap).build();
                onEvent(context, info);
                // onEvent has already copied the entries into Attribute objects, so clearing the
                // caller's map does not change the sent record, but it leaves that map empty.
                hashMap.clear();
            }
        }
    }
}

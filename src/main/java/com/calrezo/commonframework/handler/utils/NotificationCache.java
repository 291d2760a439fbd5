/*
 * In-memory registry, shared through the INSTANCES constant, for notifications passed between the
 * web page and native code. Page-registered observers are kept by name together with a per-name
 * count. Repeated add calls for a name keep only the newest params, and the entry is dropped only
 * after the same number of remove calls. A separate map holds natively registered observers by
 * name, with no counting, and another records the names native code listens for. All maps are
 * plain HashMaps with no locking.
 */
package com.calrezo.commonframework.handler.utils;

import android.text.TextUtils;

import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 和 native相互回调的监听的数据
 */
public enum NotificationCache {
    INSTANCES;

    //需要h5回调通知h5对注册A对象的数据缓存
    private Map<String, NotificationAddObserverParams> registeredNotificationMaps = new HashMap<>();
    //每个名称的h5监听数
    private Map<String, Integer> registeredNotificationCounts = new HashMap<>();

    //需要h5回调通知h5发送消息给A对象的数据
    private Map<String, NotificationPostObserverParams> postNotificationMaps = new HashMap<>();
    //需要native回调通知native对H5对象的数据缓存
    private Map<String, NotificationAddObserverParams> registeredNativeNotificationMaps = new HashMap<>();
    //native添加对js的监听KEY
    private Map<String, String> addNativeNotificationMaps = new HashMap<>();


    public void addNativeNotificationKey(String name) {
        this.addNativeNotificationMaps.put(name, name);
    }

    public boolean addNativeNotification(NotificationAddObserverParams notification) {
        if (notification != null && !TextUtils.isEmpty(notification.getName())) {
            registeredNativeNotificationMaps.put(notification.getName(), notification);
            return true;
        }
        return false;
    }

    public boolean containNativeNotificationKey(String key) {
        // A key counts as present only when its stored value is non-empty; since the value equals
        // the key, an empty name is never reported as contained.
        return !TextUtils.isEmpty(addNativeNotificationMaps.get(key));
    }

    /**
     * native获取一个js的监听元素
     *
     * @param name
     * @return
     */
    public NotificationAddObserverParams getNotificationForNative(String name) {
        return registeredNativeNotificationMaps.get(name);
    }

    /**
     * native删除一个js的监听元素
     *
     * @param name
     */
    public void removeNotificationForNative(String name) {
        registeredNativeNotificationMaps.remove(name);
    }

    public boolean add(NotificationAddObserverParams notification) {
        if (notification != null && !TextUtils.isEmpty(notification.getName())) {
            registeredNotificationMaps.put(notification.getName(), notification);
            Integer count = registeredNotificationCounts.get(notification.getName());
            registeredNotificationCounts.put(notification.getName(), count == null ? 1 : count + 1);
            return true;
        }
        return false;
    }

    /**
     * 通过通知名称查询缓存对象
     *
     * @param name
     * @return
     */
    public NotificationAddObserverParams get(String name) {
        return registeredNotificationMaps.get(name);
    }

    /**
     * 通过通知名称减少一个监听，没有监听时删除缓存对象
     *
     * @param name
     */
    public void remove(String name) {
        // Example: after three add calls for "x" the count is 3, two remove calls lower it to 1,
        // and the third deletes both the count and the params. A name never added falls through
        // and removes nothing.
        Integer count = registeredNotificationCounts.get(name);
        if (count != null && count > 1) {
            registeredNotificationCounts.put(name, count - 1);
            return;
        }
        registeredNotificationCounts.remove(name);
        registeredNotificationMaps.remove(name);
    }

}

/*
 * Static wrapper around one SharedPreferences file named "offline.config". It caches the
 * SharedPreferences instance from the first non-null context, writes values chosen by runtime type
 * with commit(), and reads them back with fixed defaults. Once a context has been supplied, later
 * calls reuse the cached instance even when they pass a different or null context.
 */
package com.cyvirel.offline.weboffline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class offlineSharePreferenceUtils {

    /**
     * Set from the first non-null context and never replaced afterwards.
     */
    private static SharedPreferences sp;

    private static final String SHAREPREFERNCESNAME = "offline.config";

    public static SharedPreferences getSharedPreferences(Context context) {
        if (context != null && sp == null)
            sp = context.getSharedPreferences(SHAREPREFERNCESNAME, Context.MODE_PRIVATE);
        return sp;
    }


    /**
     * The typed put is chosen by the value's runtime class. A value of any other type, including
     * null or a Set, writes nothing and returns false. commit() writes synchronously and returns
     * whether the write succeeded.
     */
    public static boolean setValue(Context context, String key, Object value) {
        Logger.d("webVieCache offlineSharePreferenceUtils context：" + context);
        if (context == null)
            return false;
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        boolean result = false;
        if (value instanceof String) {
            result = edit.putString(key, (String) value).commit();
        } else if (value instanceof Boolean) {
            result = edit.putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            result = edit.putFloat(key, (Float) value).commit();
        } else if (value instanceof Integer) {
            result = edit.putInt(key, (Integer) value).commit();
        } else if (value instanceof Long) {
            result = edit.putLong(key, (Long) value).commit();
        } else if (value instanceof Set) {
            new IllegalArgumentException("Value can not be Set object!");
        }
        return result;
    }


    /**
     * Set values are written through this overload.
     */
    public static boolean setValue(Context context, String key, Set<String> values) {
        if (context == null)
            return false;
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();

        boolean result = false;
        result = edit.putStringSet(key, values).commit();

        return result;
    }


    /**
     * Writes nothing unless both arrays are non-empty and the same length. Each pair is committed
     * on its own, so a failure partway leaves the earlier pairs written.
     */
    public static void setValues(Context context, String[] keys, Object[] values) {
        if (context != null && keys != null && values != null && keys.length != 0 && values.length != 0 && keys.length == values.length) {
            int len = keys.length;
            for (int i = 0; i < len; i++) {
                setValue(context, keys[i], values[i]);
            }
        }
    }

    /**
     * A missing key reads as a new empty TreeSet.
     */
    public static Set<String> getStringSet(Context context, String key) {
        return getSharedPreferences(context).getStringSet(key, new TreeSet<String>());
    }


    /**
     * Returns one entry per key in key order, with null for absent keys, all read from a single
     * getAll() snapshot. Null or empty keys give an empty list.
     */
    public static List<Object> getValues(Context context, String[] keys) {
        List<Object> values = new ArrayList<Object>();
        if (keys != null && keys.length > 0) {
            SharedPreferences sp = getSharedPreferences(context);
            Map<String, ?> mapValues = sp.getAll();
            int len = keys.length;
            for (int i = 0; i < len; i++) {
                values.add(mapValues.get(keys[i]));
            }
        }
        return values;
    }

    /**
     * The cast is unchecked, so a stored value whose type differs from clazz is not caught here
     * and only fails where the caller uses it. An empty key returns null.
     */
    public static <T> T getValue(Context context, Class<T> clazz, String key) {
        T t = null;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences(context);
            Map<String, ?> mapValues = sp.getAll();
            t = (T) mapValues.get(key);
        }
        return t;
    }

    /**
     * A missing key reads as true, not false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, true);
    }

    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    public static Float getFloat(Context context, String key) {
        return getSharedPreferences(context).getFloat(key, 0f);
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0L);
    }

    /**
     * Each key is removed with its own commit. A call with a single String argument resolves to
     * the non-varargs overload below.
     */
    public static void remove(Context context, String... key) {
        for (int i = 0; i < key.length; i++) {
            getSharedPreferences(context).edit().remove(key[i]).commit();
        }
    }

    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).commit();
    }

    /**
     * Clears every key in "offline.config" at once.
     */
    public static void removeAll(Context context) {
        getSharedPreferences(context).edit().clear().commit();
    }
}

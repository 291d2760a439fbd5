/*
 * Static helpers over one SharedPreferences file opened in private mode. The file is opened lazily
 * by getSharedPreferences and cached in a static field, and every reader and writer goes through
 * that method. Writes commit synchronously and report success. Typed getters fall back to false,
 * an empty string or zero when a key is missing.
 */
package com.cyvirel.baseframework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SharePreferenceUtils {

    /**应用程序配置保存名称*/
    private static final String SHAREPREFERNCESNAME="runlife.config";
    /**
     * Cached from the first non-null context and reused for all later calls, whatever context they
     * pass.
     */
    private static SharedPreferences sp;

    public static  SharedPreferences getSharedPreferences(Context context){
        // Returns null until some call has passed a non-null context.
        if(context != null && sp == null ){
            sp =context.getSharedPreferences(SharePreferenceUtils.SHAREPREFERNCESNAME,Context.MODE_PRIVATE);
        }
        return sp;
    }
    /**
     * Picks the editor method by the value's runtime type; any other type, or null, writes nothing
     * and returns false.
     */
    public static boolean setValue(Context context, String key, Object value) {
        boolean commit = false ;
        if(context != null ){
            SharedPreferences.Editor edit =getSharedPreferences(context).edit();
            if(value instanceof String){
                // commit writes synchronously and returns whether the write was stored.
                commit=edit.putString(key, (String)value).commit();
            }else if(value instanceof Boolean){
                commit=edit.putBoolean(key, (Boolean)value).commit();
            }else if(value instanceof Float){
                commit=edit.putFloat(key, (Float)value).commit();
            }else if(value instanceof Integer){
                commit=edit.putInt(key, (Integer)value).commit();
            }else if(value instanceof Long){
                commit=edit.putLong(key, (Long)value).commit();
            }else if(value instanceof Set){
                new IllegalArgumentException("Value can not be Set object!");
            }
        }
        return commit;
    }
    public static boolean setValue(Context context, String key, Set<String> set) {
        boolean commit ;
        if(context == null ){
            commit = false;
        }else {
            SharedPreferences.Editor edit =getSharedPreferences(context).edit();
            commit = edit.putStringSet(key,set).commit();
        }
        return commit;
    }
    public static void setValues(Context context,String[] key,Object[] value){
        // Does nothing unless both arrays are non-empty and of the same length. Each pair is
        // committed separately, so a failure midway leaves the earlier pairs written.
        if(context!=null&&key!=null&&value!=null&&key.length!=0&&value.length!=0&&key.length==value.length){
            int len=key.length;
            for(int i=0;i<len;i++){
                setValue(context, key[i], value[i]);
            }
        }
    }
    public static Set<String> getStringSet(Context context, String key) {
        // A missing key gives a new empty TreeSet.
        return getSharedPreferences(context).getStringSet(key, new TreeSet<String>());
    }
    public static List<Object> getValues(Context context,String[] key){
        List<Object>values=new ArrayList<>();
        if(key!=null&&key.length>0){
            SharedPreferences spf = getSharedPreferences(context);
            // Reads from a getAll snapshot. A missing key adds null, so the list keeps one entry
            // per key, in key order.
            Map<String, ?> mapValues = spf.getAll();
            int len=key.length;
            for(int i=0;i<len;i++){
                values.add(mapValues.get(key[i]));
            }
        }
        return values;
    }
    /**
     * The cast is unchecked, so a stored value of another type raises ClassCastException only
     * where the caller uses it as T. An empty or null key gives null.
     */
    public static <T extends Object>T getValue(Context context,Class<T> clz,String key){
        T t=null;
        if(!TextUtils.isEmpty(key)){
            SharedPreferences spf = getSharedPreferences(context);
            Map<String, ?> mapValues = spf.getAll();
            t=(T) mapValues.get(key);
        }
        return t;
    }
    public static boolean getBoolean(Context context,String key){
        return getSharedPreferences(context).getBoolean(key, false);
    }
    public static String getString(Context context,String key){
        return getSharedPreferences(context).getString(key, "");
    }
    public static Float getFloat(Context context,String key){
        // A missing key gives 0.0f, boxed to a Float.
        return getSharedPreferences(context).getFloat(key, 0);
    }
    public static int getInt(Context context,String key){
        return getSharedPreferences(context).getInt(key, 0);
    }
    public static long getLong(Context context,String key){
        return getSharedPreferences(context).getLong(key, 0);
    }
    /**
     * Each key gets its own edit and commit. A call with a single String resolves to the
     * non-varargs overload below.
     */
    public static void remove(Context context,String ...key){
        for(int i=0;i<key.length;i++){
            getSharedPreferences(context).edit().remove(key[i]).commit() ;
        }
    }
    /**
     * 删除指定的Key值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key)
    {
        getSharedPreferences(context).edit().remove(key).commit();
    }
    /**
     * 清除缓存整个Preferences文件
     *
     * @param context
     */
    public static void removeAll(Context context)
    {
        // Clears every key in the file, not just the keys written through this class.
        getSharedPreferences(context).edit().clear().commit();
    }

}

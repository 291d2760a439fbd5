/*
 * Converts between JSON and objects through one shared Gson instance, which Gson allows across
 * threads. The two parse methods turn any exception into a printed stack trace and a null result,
 * while toJson lets exceptions through.
 */
package com.cyvirel.baseframework.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects over Gson; text that does not parse gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A Type, unlike a Class, can describe a generic target such as a typed list.
     */
    public static <T> T parseJsonList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

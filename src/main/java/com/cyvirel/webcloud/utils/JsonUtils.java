package com.cyvirel.webcloud.utils;

/**
 * The web-cloud part's names for the framework's JSON helpers.
 */
public class JsonUtils {

    /**
     * The same call as the framework's parseJson, under this part's name fromJson.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return com.cyvirel.baseframework.common.utils.JsonUtils.parseJson(json, clazz);
    }

    public static String toJson(Object object) {
        return com.cyvirel.baseframework.common.utils.JsonUtils.toJson(object);
    }
}

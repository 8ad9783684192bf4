package com.tordadex.net.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through one shared Gson; an empty text reads as null.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

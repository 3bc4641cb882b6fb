/*
 * Converts to and from JSON with one shared Gson; callers cast fromJsonString's result to the Type
 * they passed.
 */
package com.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }

    public static Object fromJsonString(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

/*
 * Parses JSON with a new Gson on every call, either into a reflected Type as a plain Object or
 * into a typed class.
 */
package com.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}

/*
 * Static helpers that parse and write JSON through one shared Gson instance.
 */
package com.branefen.libaccount.util;

import com.google.gson.Gson;

public class JsonUtils {

    public static Gson gson = new Gson();

    public JsonUtils() {
    }

    public static <T> T object(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Serializes the class's fully qualified name as a JSON string, not an instance of that class.
     */
    public static <T> String toJson(Class<T> clazz) {
        return gson.toJson(clazz.getName());
    }

    public static <T> String toJson(Object obj) {
        return gson.toJson(obj);
    }
}

package com.lorrenia.tool;

import com.google.gson.Gson;

/**
 * JSON through Gson; field names become the keys.
 */
public class JsonTool {
    /**
     * Gson is thread-safe, so one shared instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static String toStr(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Returns null for null or unreadable text.
     */
    public static <T> T toObj(String str, Class<T> clazz) {
        if (str == null) return null;
        try {
            // Malformed text or a type mismatch throws; the catch turns that into null.
            return gson.fromJson(str, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}

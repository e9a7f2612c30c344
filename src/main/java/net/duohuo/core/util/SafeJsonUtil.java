/*
 * Each method checks for a null object or array before reading, so callers such as Result.getList
 * can read server JSON without their own null checks.
 */
package net.duohuo.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson reads that take a missing object, index or key: strings come back "", arrays empty,
 * integers -1, booleans false, objects null.
 */
public class SafeJsonUtil {
    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        // An index outside 0..size-1 returns null instead of throwing: for an array of size 3,
        // both 3 and -1 give null.
        return array == null || index < 0 || index >= array.size() ? null : array.getJSONObject(index);
    }

    public static String getString(JSONObject object, String key) {
        String value = object == null ? null : object.getString(key);
        // A missing key and a null object both give "", so callers can use the result directly as
        // text.
        return value == null ? "" : value;
    }

    public static boolean getBoolean(JSONObject object, String key) {
        return object != null && object.getBooleanValue(key);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        Object value = object == null ? null : object.get(key);
        // A key that holds a non-array value, such as a string or an object, also yields a new
        // empty array, which is not attached to object.
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    public static <T> List<T> parseList(JSONArray array, Class<T> type) {
        // Converts by writing the array back to JSON text and parsing that as a list of type; a
        // null array gives a new empty list.
        return array == null ? new ArrayList<T>() : JSON.parseArray(array.toJSONString(), type);
    }
}

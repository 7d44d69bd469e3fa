/*
 * Converts between JSON text and Java collections. org.json parses a flat object into a map, and
 * Gson, with HTML escaping turned off, serializes maps and lists.
 */
package com.kp.base.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KPJSONUtil {
    public static Map jsonToMap(String jsonStr) {
        Map map = new HashMap();
        if (jsonStr == null || jsonStr.length() <= 0)
            return map;
        try {
            JSONObject object = new JSONObject(jsonStr);
            for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                // getString turns every value into text, so {"a":1,"b":{"c":2}} maps a to "1" and
                // b to the nested object's JSON string.
                String value = object.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            // Malformed input is only logged; the returned map holds any entries added before the
            // failure.
            e.printStackTrace();
        }
        return map;
    }

    public static String mapToJson(Map<String, Object> data) {
        if (data == null)
            return "";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    public static String listToJson(List<String> data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    private static String removeEscapeCharacters(String str) {
        return str.replaceAll("\\\\(.)", "$1");
    }
}

/*
 * Wraps one shared Gson instance to turn reply text into beans or bean lists and beans back into
 * JSON, and checks whether a text is a JSON object or array.
 */
package com.brisalor.user.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers for reply bodies and beans.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    /** Parses a JSON object into a bean of the given class. */
    public static <T> T fromJsonToO(String json, Class<T> cls) {
        // Malformed JSON throws Gson's JsonSyntaxException.
        return gson.fromJson(json, cls);
    }

    /** Parses a JSON array into a list of beans of the given class. */
    public static <T> List<T> gainList(Class<T> cls, String json) {
        // TypeToken.getParameterized builds the type List of cls at run time, so the elements come
        // out as beans rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJSON2(String str) {
        try {
            JsonElement element = JsonParser.parseString(str);
            // A bare string or number parses but is neither an object nor an array, so it gives
            // false, as does any parse failure.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

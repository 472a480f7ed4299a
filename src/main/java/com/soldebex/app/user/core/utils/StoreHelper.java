/*
 * Single MMKV-backed store reached through getInstance(), which opens the default instance on
 * first use. put chooses the MMKV encode call from the value's runtime type, and get chooses the
 * decode call from the default's type. A caller therefore reads a key back by passing a default of
 * the same type it stored.
 */
package com.soldebex.app.user.core.utils;

import com.tencent.mmkv.MMKV;

/**
 * Key-value store of the app (MMKV; keys in StoreConfig). A value is read back with a default of
 * the type it was stored with.
 */
public class StoreHelper {
    private static StoreHelper instance;
    private final MMKV mmkv;

    private StoreHelper() {
        // Needs MMKV.initialize to have run first, as CommonModule.init does.
        mmkv = MMKV.defaultMMKV();
    }

    public static synchronized StoreHelper getInstance() {
        if (instance == null) {
            instance = new StoreHelper();
        }
        return instance;
    }

    /**
     * Stores a String, Integer, Long, Boolean, Float or Double as such, anything else as its text;
     * null removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            mmkv.removeValueForKey(key);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else {
            // Any other type is stored as its text, e.g. a StringBuilder holding "ab" is saved as
            // "ab" and read back with a String default.
            mmkv.encode(key, value.toString());
        }
    }

    /**
     * Reads the value as the type of defaultValue; defaultValue when the key is missing.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mmkv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return mmkv.decodeDouble(key, (Double) defaultValue);
        }
        // Strings and defaults of any other type end here; a null default reads a string with null
        // as the fallback. E.g. get("k", "") with no such key returns "".
        return mmkv.decodeString(key, defaultValue == null ? null : defaultValue.toString());
    }
}

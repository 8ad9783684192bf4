/*
 * Reads and writes typed values in a single private preferences file of the application that
 * Utils.getApp returns. get picks the typed getter from the runtime type of the default, and put
 * picks the typed setter from the runtime type of the value. Any value outside Boolean, Integer,
 * Long and Float is handled as a String on both sides.
 */
package com.tordadex.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Typed values in the app's shared preferences: Boolean, String, Integer, Long and Float.
 */
public class SharePreferenceUtils {
    /**
     * Every key of every caller shares this one file.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences() {
        // Looked up on each call rather than cached. MODE_PRIVATE limits the file to this app.
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, read as the type of the default; the default when none is stored.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        // A null default matches none of the branches and reaches getString.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // If the stored value has a different type from the one asked for, the SharedPreferences
        // getter throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other objects are stored through toString. A null value passed to putString removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }
}

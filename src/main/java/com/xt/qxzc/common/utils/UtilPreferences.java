/*
 * Thin wrappers over one private preferences file. Writes use apply, so reads see the new value at
 * once while the disk write is queued.
 */
package com.xt.qxzc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one preferences file, "qxzc".
 */
public class UtilPreferences {

    /**
     * Opened on each call, and every method goes through it, so all keys share this one file.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("qxzc", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is not stored.
     */
    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    /**
     * defValue is returned only when the key is absent.
     */
    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}

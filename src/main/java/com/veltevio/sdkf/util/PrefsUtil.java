/*
 * Reads and writes string values in one private SharedPreferences file, reached through the
 * context that ContextHolder holds, so ContextHolder must have its context before the first call.
 */
package com.veltevio.sdkf.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 插件状态保存在SharedPreferences中. */
public class PrefsUtil {
    private static final String PREFS_NAME = "gp_sdk_plugin";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        // A missing key reads as the empty string, not null.
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void put(String key, String value) {
        // commit() writes to disk before it returns; its boolean success result is dropped.
        prefs().edit().putString(key, value).commit();
    }
}

package com.veltevio.sdkf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class ToastUtil {
    private static final String PREFS_NAME = "gp_sdk_plugin";

    public static void show(String msg) {
        TagLogger.log("GPSDK", msg);
        Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 插件状态保存在SharedPreferences中
    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}

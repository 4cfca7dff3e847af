/*
 * Holds one process-wide Context that callers may set; until then, getContext falls back to the
 * running Application found by reflection.
 */
package com.veltevio.sdkf.util;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    // 没有设置过时取当前运行的Application
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        // Any reflection failure returns null instead of throwing, so callers can get a null
        // context.
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

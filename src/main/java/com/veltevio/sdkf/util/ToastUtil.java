/*
 * Logs a message under the GPSDK tag, then shows it as a short toast.
 */
package com.veltevio.sdkf.util;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        TagLogger.log("GPSDK", msg);
        Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

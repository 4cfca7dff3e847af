/*
 * Writes the message to the Android debug log under the caller's tag.
 */
package com.veltevio.sdkf.util;

import android.util.Log;

public class TagLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

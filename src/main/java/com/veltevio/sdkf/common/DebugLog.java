/*
 * Logs a message through TagLogger under the fixed tag GPSDK.
 */
package com.veltevio.sdkf.common;

import com.veltevio.sdkf.util.TagLogger;

public class DebugLog {
    public static void log(String msg) {
        TagLogger.log("GPSDK", msg);
    }
}

/*
 * patch writes one DebugLog line that names the APK file.
 */
package com.veltevio.sdkf.loader;

import android.content.Context;

import com.veltevio.sdkf.common.DebugLog;

import java.io.File;

public class DexPatcher {
    public static void patch(Context context, File apk) {
        DebugLog.log("patch dex of " + apk.getName());
    }
}

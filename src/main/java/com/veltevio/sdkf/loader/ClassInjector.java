/*
 * inject writes one DebugLog line that names the APK file.
 */
package com.veltevio.sdkf.loader;

import android.content.Context;

import com.veltevio.sdkf.common.DebugLog;

import java.io.File;

public class ClassInjector {
    public static void inject(Context context, File apk) {
        DebugLog.log("inject classes of " + apk.getName());
    }
}

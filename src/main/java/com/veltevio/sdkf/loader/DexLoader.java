/*
 * Eagerly created singleton. load logs the APK path and whether it is an existing regular file.
 */
package com.veltevio.sdkf.loader;

import com.veltevio.sdkf.common.DebugLog;

import java.io.File;

public class DexLoader {
    private static final DexLoader instance = new DexLoader();

    public static DexLoader getInstance() {
        return instance;
    }

    public void load(File apk) {
        DebugLog.log("load dex from " + apk + ", exists " + apk.isFile());
    }
}

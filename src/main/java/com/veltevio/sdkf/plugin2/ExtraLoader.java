/*
 * Eagerly created singleton whose load writes one DebugLog line about extras after dex.
 */
package com.veltevio.sdkf.plugin2;

import com.veltevio.sdkf.common.DebugLog;

public class ExtraLoader {
    private static final ExtraLoader instance = new ExtraLoader();

    public static ExtraLoader getInstance() {
        return instance;
    }

    public void load() {
        DebugLog.log("load extras after dex");
    }
}

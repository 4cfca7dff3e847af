/*
 * Reads saved preferences to tell whether a new, current or last plugin record exists; each check
 * needs both its version and path entries non-empty, while isPathValid separately checks that a
 * file exists.
 */
package com.veltevio.sdkf.state;

import android.text.TextUtils;

import com.veltevio.sdkf.util.PrefsUtil;

import java.io.File;

/** 根据保存的插件版本和路径判断插件状态. */
public class PluginState {
    public static boolean isApkUpdated() {
        return isValid("PLUGIN_INFO_NEW_VERSION", "PLUGIN_INFO_NEW_PATH");
    }

    public static boolean isCurValid() {
        return isValid("PLUGIN_INFO_CUR_VERSION", "PLUGIN_INFO_CUR_PATH");
    }

    public static boolean isLastValid() {
        return isValid("PLUGIN_INFO_LAST_VERSION", "PLUGIN_INFO_LAST_PATH");
    }

    public static boolean isPathValid(String path) {
        // A null or empty path is invalid, and a directory at the path fails isFile.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Checks only the stored strings, not the disk; pair with isPathValid to confirm the path
     * still points at a file.
     */
    private static boolean isValid(String versionKey, String pathKey) {
        return !TextUtils.isEmpty(PrefsUtil.get(versionKey)) && !TextUtils.isEmpty(PrefsUtil.get(pathKey));
    }
}

/*
 * Reads an archive's package info through PackageManager and copies only its package name into
 * PluginInfo. If the archive cannot be parsed, the info is null and pluginInfo stays unchanged.
 */
package com.veltevio.sdkf.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.veltevio.sdkf.data.PluginInfo;

public class ApkParser {
    // 读出插件apk的包名
    public static void parse(Context context, String apkPath, PluginInfo pluginInfo) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            pluginInfo.setPackageName(info.packageName);
        }
    }
}

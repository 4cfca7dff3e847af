/*
 * Sets up the plugin framework's global state: stores the application context in ContextHolder and
 * points each PathConfig directory at a subfolder of the app-private gp_sdk folder. It must run
 * before anything reads PathConfig or ContextHolder, such as GPApiFactory.getGPApi.
 */
package com.veltevio.sdkf.env;

import android.content.Context;

import com.veltevio.sdkf.config.PathConfig;
import com.veltevio.sdkf.util.ContextHolder;

import java.io.File;

public class PluginEnvironment {
    public static void init(Context context) {
        ContextHolder.setContext(context.getApplicationContext());
        // getDir creates the folder if missing; the subfolders below are only named here, not
        // created.
        String root = context.getDir("gp_sdk", Context.MODE_PRIVATE).getAbsolutePath();
        PathConfig.CONFIG_DIR = root + File.separator + "config";
        PathConfig.DEX_DIR = root + File.separator + "dex";
        PathConfig.ODEX_DIR = root + File.separator + "odex";
        PathConfig.LIB_DIR = root + File.separator + "lib";
        PathConfig.pluginDir = root + File.separator + "plugin";
        PathConfig.tempDir = root + File.separator + "temp";
        // SD卡上的备份
        File external = context.getExternalFilesDir("gp_sdk");
        // getExternalFilesDir returns null when shared storage is unavailable, and the backup
        // folder then falls back to private storage under root.
        PathConfig.extractDir = (external != null ? external.getAbsolutePath() : root) + File.separator + "backup";
    }
}

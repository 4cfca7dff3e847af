/*
 * Static directory paths that stay null until assigned. makeDirs creates the given path together
 * with any missing parent directories.
 */
package com.veltevio.sdkf.config;

import java.io.File;

/** 插件框架使用的目录，由PluginEnvironment.init设置到应用自己的目录下. */
public class PathConfig {
    public static String CONFIG_DIR;
    public static String DEX_DIR;
    public static String ODEX_DIR;
    public static String LIB_DIR;
    public static String pluginDir;
    public static String tempDir;
    public static String extractDir;

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }
}

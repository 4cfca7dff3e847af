/*
 * Fixed names for the bundled plugin APK asset, its JSON info file, and the plugin file name
 * prefix and suffix.
 */
package com.veltevio.sdkf.plugin;

public class PluginConfig {
    public static final String assetName = "gp_sdk_plugin.apk";
    public static final String infoFileName = "gp_plugin_config.json";
    public static final String filePrefix = "gp_sdk_plugin";
    public static final String fileSuffix = ".apk";
}

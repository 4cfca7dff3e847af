/*
 * Re-exports PluginConfig.infoFileName as CONFIG_FILE_NAME, so both names hold the same value.
 */
package com.veltevio.sdkf.plugin;

public class PluginConstants {
    public static final String CONFIG_FILE_NAME = PluginConfig.infoFileName;
}

/*
 * Context for plugin code that forwards everything to the base context except resources and
 * assets, which come from the PluginInfo so names resolve inside the plugin APK.
 */
package com.veltevio.sdkf.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/** 插件使用的Context：资源和assets来自插件apk. */
public class PluginContext extends ContextWrapper {
    private final PluginInfo pluginInfo;

    public PluginContext(Context base, PluginInfo pluginInfo) {
        super(base);
        this.pluginInfo = pluginInfo;
    }

    /**
     * Looked up on every call, so the PluginInfo must have its Resources ready before plugin code
     * uses this context.
     */
    @Override
    public Resources getResources() {
        return pluginInfo.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return pluginInfo.getAssetManager();
    }
}

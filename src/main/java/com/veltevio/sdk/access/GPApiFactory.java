/*
 * Builds the process-wide IGPApi on first request by starting the plugin framework, loading the
 * plugin file whose path PluginUpdater resolves, and asking the manager for the API registered
 * under IGPApi's class name.
 */
package com.veltevio.sdk.access;

import com.veltevio.sdkf.plugin.PluginManager;
import com.veltevio.sdkf.plugin2.PluginUpdater;
import com.veltevio.sdkf.util.ContextHolder;

import java.io.File;

public class GPApiFactory {
    private static IGPApi api;

    // 第一次调用时初始化插件框架，加载插件并取出其中的IGPApi
    public static synchronized IGPApi getGPApi() {
        // ContextHolder must already hold a context, which PluginEnvironment.init sets; if getApi
        // returns null, the next call repeats the whole load.
        if (api == null) {
            PluginManager.init(ContextHolder.getContext());
            PluginManager.getInstance().loadPlugin(new File(new PluginUpdater().resolvePluginPath()));
            api = PluginManager.getInstance().getApi(IGPApi.class.getName());
        }
        return api;
    }
}

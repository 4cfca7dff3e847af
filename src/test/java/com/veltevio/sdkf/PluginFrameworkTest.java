/*
 * Tests the plug-in framework. PluginUpdater picks the plug-in APK path from saved current, new
 * and last versions, copying from assets on first run and falling back when files are gone.
 * PluginManager extracts and injects the dex and serves the plug-in's API by interface name.
 * SdkConfig reads its JSON either as plain text or with each byte XORed. PluginEnvironment is set
 * up before each test, after RunningApp has cleared the statics.
 */
package com.veltevio.sdkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.ralsanex.jxqy.RunningApp;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.plugin.GPPluginApi;
import com.veltevio.sdkf.config.PathConfig;
import com.veltevio.sdkf.config.SdkConfig;
import com.veltevio.sdkf.data.PluginInfo;
import com.veltevio.sdkf.env.PluginEnvironment;
import com.veltevio.sdkf.loader.DexInjector;
import com.veltevio.sdkf.plugin.PluginManager;
import com.veltevio.sdkf.plugin2.PluginUpdater;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.IoUtil;
import com.veltevio.sdkf.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PluginFrameworkTest extends RunningApp {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpEnvironment() {
        PluginEnvironment.init(app);
    }

    private static String resolve() {
        return new PluginUpdater().resolvePluginPath();
    }

    @Test
    public void firstRunCopiesFromAssetsThenUsesTheSavedCurrent() {
        String path = resolve();
        assertEquals(PluginUpdater.buildPluginPath("1.0.0.1"), path);
        assertTrue(new File(path).isFile());
        assertEquals("1.0.0.1", PrefsUtil.get("PLUGIN_INFO_CUR_VERSION"));
        // The copy from assets is deleted to show that the next resolve uses the saved current
        // path and does not copy from assets again.
        File assetCopy = new File(PathConfig.pluginDir, "gp_sdk_plugin.apk");
        assertTrue(assetCopy.delete());
        assertEquals(path, resolve());
        assertFalse(assetCopy.exists());
    }

    @Test
    public void newVersionBecomesCurrentThenBackupAndLastRestoreIt() {
        String first = resolve();
        String second = PathConfig.pluginDir + "/downloaded.apk";
        IoUtil.copy(first, second);
        // A saved new version becomes current on the next resolve; the old current becomes the
        // last version and the new path is cleared.
        PluginUpdater.saveNew("2.0.0.0", second);
        assertEquals(second, resolve());
        assertEquals("1.0.0.1", PrefsUtil.get("PLUGIN_INFO_LAST_VERSION"));
        assertEquals("", PrefsUtil.get("PLUGIN_INFO_NEW_PATH"));

        // With the current file gone, resolve restores it from the extract path of its version.
        IoUtil.copy(second, PluginUpdater.buildExtractPath("2.0.0.0"));
        IoUtil.delete(second);
        assertEquals(second, resolve());
        assertTrue(new File(second).isFile());

        IoUtil.delete(second);
        IoUtil.delete(PluginUpdater.buildExtractPath("2.0.0.0"));
        assertEquals(first, resolve());
        assertEquals("1.0.0.1", PrefsUtil.get("PLUGIN_INFO_CUR_VERSION"));
        assertEquals("", PrefsUtil.get("PLUGIN_INFO_LAST_PATH"));
    }

    @Test
    public void loadPluginInjectsTheConfiguredDexAndServesItsApi() {
        PluginManager.init(app);
        PluginInfo info = PluginManager.getInstance().loadPlugin(new File(resolve()));
        assertEquals("1.0.0.1", info.getVersion());
        // The plug-in holds one dex, extracted to DEX_DIR as gp_plugin.dex.
        assertEquals(1, info.getDexList().size());
        assertTrue(new File(PathConfig.DEX_DIR, "gp_plugin.dex").isFile());
        // Looking up the API by interface name gives a GPPluginApi instance.
        assertTrue(PluginManager.getInstance().getApi(IGPApi.class.getName()) instanceof GPPluginApi);
        assertTrue(PluginManager.getInstance().hasPlugin(IGPApi.class.getName()));
        // A name with no registered plug-in gives false from hasPlugin and null from getApi.
        assertFalse(PluginManager.getInstance().hasPlugin("IPayApi"));
        assertNull(PluginManager.getInstance().getApi("IPayApi"));
        // inject answers false when the named class is not in the dex.
        assertFalse(DexInjector.inject(info.getDexList().get(0).getPath(), PathConfig.ODEX_DIR, PathConfig.LIB_DIR, "com.example.Missing"));
    }

    @Test
    public void sdkConfigReadsPlainOrXorEncodedJson() throws Exception {
        // With the app's own assets, the config read here gives app id 100321.
        assertEquals("100321", SdkConfig.getInstance().getAppId());

        byte[] json = "{\"app_id\":\"42\",\"app_key\":\"k\",\"game_source\":1}".getBytes("utf-8");
        // Each byte of the JSON is XORed with 2, so SdkConfig must undo that to read the values.
        for (int i = 0; i < json.length; i++) {
            json[i] ^= 2;
        }
        File zip = new File(app.getCacheDir(), "encoded.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("assets/gp_sdk_dynamic_config.json"));
        out.write(json);
        out.close();
        // A new AssetManager is pointed at the zip through addAssetPath, so its assets/ entry can
        // be read as an asset.
        final AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        // getApplicationContext returns the wrapper itself, so code that goes through the
        // application context still sees the replaced assets.
        ContextHolder.setContext(new ContextWrapper(app) {
            public Context getApplicationContext() {
                return this;
            }

            public AssetManager getAssets() {
                return assets;
            }
        });
        // The SdkConfig singleton is cleared so that the next getInstance reads the config again
        // from the replaced assets.
        java.lang.reflect.Field instance = SdkConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("42", SdkConfig.getInstance().getAppId());
        // game_source 1 maps to the GameSource constant asserted here.
        assertEquals(SdkConfig.GameSource.PPTV, SdkConfig.getInstance().getGameSource());
    }
}

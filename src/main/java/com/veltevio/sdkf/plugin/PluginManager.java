package com.veltevio.sdkf.plugin;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.common.ApkParser;
import com.veltevio.sdkf.common.DebugLog;
import com.veltevio.sdkf.config.PathConfig;
import com.veltevio.sdkf.data.DexInfo;
import com.veltevio.sdkf.data.PluginContext;
import com.veltevio.sdkf.data.PluginInfo;
import com.veltevio.sdkf.env.PluginEnvironment;
import com.veltevio.sdkf.plugin2.ExtraLoader;
import com.veltevio.sdkf.listener.DefaultPluginListener;
import com.veltevio.sdkf.listener.PluginListener;
import com.veltevio.sdkf.loader.ClassInjector;
import com.veltevio.sdkf.loader.DexInjector;
import com.veltevio.sdkf.loader.DexLoader;
import com.veltevio.sdkf.loader.DexPatcher;
import com.veltevio.sdkf.loader.NativeLibInstaller;
import com.veltevio.sdkf.resource.ResourceProvider;
import com.veltevio.sdkf.resource.ResourceProviderFactory;
import com.veltevio.sdkf.task.TaskRunner;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.IoUtil;
import com.veltevio.sdkf.util.TagLogger;
import com.veltevio.sdkf.util.ToastUtil;
import com.veltevio.sdkf.util.ZipExtractor;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager implements FileFilter {

    private static PluginManager instance;
    private Context context;
    private PluginContext pluginContext;
    private PluginInfo pluginInfo;
    private boolean initialized = false;
    private PluginListener listener = new DefaultPluginListener();
    private ResourceProvider resourceProvider = ResourceProviderFactory.create();

    private PluginManager(Context context) {
        this.context = context;
        PluginEnvironment.init(context);
    }

    /**
     * Throws IllegalStateException until init has been called.
     */
    public static PluginManager getInstance() {
        checkInitialized();
        return instance;
    }

    private static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException("Please init the PluginManager first!");
        }
    }

    /**
     * A repeated call is ignored, including the context it passes; the check is not synchronized.
     */
    public static void init(Context context) {
        if (instance != null) {
            DebugLog.log("PluginManager have been initialized, YOU needn't initialize it again!");
        } else {
            DebugLog.log("init PluginManager...");
            instance = new PluginManager(context);
        }
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    /**
     * Each call replaces pluginInfo and, later, pluginContext.
     */
    public PluginInfo loadPlugin(File apk) {
        pluginInfo = new PluginInfo();
        pluginInfo.setFileName(apk.getName());
        readInfoFromPlugin(apk.getAbsolutePath(), pluginInfo);
        // A missing asset only shows a toast; loading continues.
        verifyAssets();
        pluginInfo.setApkPath(apk.getAbsolutePath());
        try {
            // A parse failure is logged and loading continues with what readInfoFromPlugin
            // collected.
            ApkParser.parse(context, apk.getAbsolutePath(), pluginInfo);
            TaskRunner.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Create the plugin's AssetManager and Resources
            AssetManager assetManager = AssetManager.class.newInstance();
            // addAssetPath is reached by reflection; a failure here is the only one in loadPlugin
            // that aborts it.
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, apk.getAbsolutePath());
            pluginInfo.setAssetManager(assetManager);
            Resources hostResources = context.getResources();
            Resources plugResources = new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            pluginInfo.setResources(plugResources);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create Resources&Assets for " + pluginInfo.getPackageName() + " : " + e.getMessage());
        }
        // This must follow readInfoFromPlugin, because it extracts the dex names listed in the
        // plugin config.
        boolean extracted = extractPlugin(pluginInfo);
        pluginContext = new PluginContext(context.getApplicationContext(), pluginInfo);
        try {
            // This is the loader of the PluginInfo class, not one built from the plugin apk.
            ClassLoader pluginClassLoader = pluginInfo.getClass().getClassLoader();
            Class<?> appClass = pluginClassLoader.loadClass(Application.class.getCanonicalName());
            Application app = (Application) appClass.newInstance();
            injectBaseContext(pluginInfo, app);
            pluginInfo.setApplication(app);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a successful extraction, finishDexLoading never runs and isInitialized stays
        // false.
        if (extracted) {
            loadDexes(pluginInfo);
        } else {
            ToastUtil.show("插件解压失败，功能使用可能不正常");
        }
        DebugLog.log("Build pluginInfo => " + pluginInfo);
        return pluginInfo;
    }

    // Sets the plugin context as the application's base context
    private void injectBaseContext(PluginInfo pi, Application app) {
        try {
            // The application's base context is set through the private ContextWrapper field; on
            // failure the error is only printed.
            Field baseField = ContextWrapper.class.getDeclaredField("mBase");
            baseField.setAccessible(true);
            baseField.set(app, pluginContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean accept(File file) {
        // Accepts regular files whose name ends with ".apk"; the match is case-sensitive.
        return !file.isDirectory() && file.getName().endsWith(".apk");
    }

    public ResourceProvider getResourceProvider() {
        return this.resourceProvider;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    private void readInfoFromPlugin(String plugin, PluginInfo pi) {
        TagLogger.log("PluginManager", "readInfoFromPlugin");
        String sconf = null;
        try {
            final String destPath = PathConfig.CONFIG_DIR + File.separator;
            // A missing config leaves the dex list empty. A malformed entry stops the loop,
            // keeping the dexes added before it.
            if (ZipExtractor.extract(new File(plugin), destPath, PluginConstants.CONFIG_FILE_NAME, false).success) {
                sconf = IoUtil.readFile(destPath + PluginConstants.CONFIG_FILE_NAME, "utf-8").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sconf != null) {
            try {
                JSONObject jo = new JSONObject(sconf);
                pi.setVersion(jo.getString("version"));
                TagLogger.log("PluginManager", "readInfoFromPlugin mVersion " + pi.getVersion());
                JSONArray ja = jo.getJSONArray("dex");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject dexit = (JSONObject) ja.get(i);
                    DexInfo dex = new DexInfo();
                    dex.setName(dexit.getString("name"));
                    dex.setPath(PathConfig.DEX_DIR + File.separator + dex.getName());
                    dex.setDummyClass(dexit.getString("dummy_class"));
                    // getString, getBoolean and getInt throw on a missing key; only
                    // include_interface is optional.
                    dex.setNewInstance(dexit.getBoolean("new_instance"));
                    dex.setPriority(dexit.getInt("priority"));
                    HashSet<String> mIntf = new HashSet<String>();
                    if (dexit.has("include_interface")) {
                        JSONArray jia = dexit.getJSONArray("include_interface");
                        for (int j = 0; j < jia.length(); j++) {
                            mIntf.add(jia.getString(j));
                        }
                    }
                    dex.setInterfaces(mIntf);
                    pi.addDex(dex);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                TagLogger.log("PluginManager", e.getMessage());
            }
        }
    }

    private void verifyAssets() {
        AssetManager am = ContextHolder.getContext().getAssets();
        try {
            am.open(PluginConfig.assetName).close();
        } catch (IOException e) {
            ToastUtil.show("请确保assets中的资源已经全部拷贝到工程目录下");
        }
    }

    private void loadDexes(PluginInfo pi) {
        TagLogger.log("PluginManager", "开始加载Dex");
        try {
            File apkFile = new File(pi.getApkPath());
            DexLoader.getInstance().load(apkFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DexInfo itself serves as the Comparator; the resulting order is the injection order.
        Collections.sort(pi.getDexList(), new DexInfo());
        int size = pi.getDexList().size();
        for (int i = 0; i < size; i++) {
            TagLogger.log("PluginManager", "开始加载Dex : " + pi.getDexList().get(i).getName());
            // runPostLoad runs once per successfully injected dex, so ExtraLoader.load can run
            // several times.
            if (injectDex(pi.getDexList().get(i))) {
                runPostLoad();
            } else {
                TagLogger.log("PluginManager", "加载Dex:" + pi.getDexList().get(i).getName() + "失败");
            }
        }
        finishDexLoading();
    }

    private void finishDexLoading() {
        try {
            File apkFile = new File(pluginInfo.getApkPath());
            DexPatcher.patch(getInstance().getPluginContext(), apkFile);
            ClassInjector.inject(getInstance().getPluginContext(), apkFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set even when patching or class injection failed.
        this.initialized = true;
    }

    private void runPostLoad() {
        ExtraLoader.getInstance().load();
    }

    private boolean injectDex(DexInfo dex) {
        boolean ret = false;
        TagLogger.log("PluginManager", "load sdk dex:" + dex.getName());
        boolean hasLoaded = false;
        try {
            Class<?> clazz = Class.forName(dex.getDummyClass());
            hasLoaded = (clazz != null);
        } catch (Exception e) {
        }

        try {
            if (hasLoaded) {
                TagLogger.log("PluginManager", "dex has been injected, skipped");
            } else {
                TagLogger.log("PluginManager", "dex not injected, continue");
            }
            long start = System.currentTimeMillis();
            // Injection runs even when the dummy class is already loadable; hasLoaded only changes
            // the log line.
            boolean injected = DexInjector.inject(dex.getPath(), PathConfig.ODEX_DIR, PathConfig.LIB_DIR, dex.getDummyClass());
            TagLogger.log("PluginManager", "inject dex result : " + injected + ", cost " + (System.currentTimeMillis() - start));
            if (injected) {
                // Only dexes with new_instance get an api, and the dummy class must have a public
                // constructor taking a Context.
                if (dex.isNewInstance()) {
                    Constructor<?> ctor = Class
                            .forName(dex.getDummyClass())
                            .getConstructor(new Class<?>[]{Context.class});
                    IGPApi api = (IGPApi) ctor
                            .newInstance(new Object[]{getInstance().getPluginContext()});
                    dex.setApi(api);
                }
            }
            ret = injected;
        } catch (Exception e) {
            TagLogger.log("PluginManager", " inject dex fail");
            e.printStackTrace();
        }
        if (!ret) {
            ToastUtil.show("Dex:" + dex.getName() + "初始化失败，功能使用可能不正常");
        }
        return ret;
    }

    public boolean hasPlugin(String functionName) {
        if (pluginInfo != null && pluginInfo.getDexList() != null) {
            for (DexInfo ai : pluginInfo.getDexList()) {
                if (ai.getApi() != null && ai.getInterfaces().contains(functionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public IGPApi getApi(String functionName) {
        if (pluginInfo != null && pluginInfo.getDexList() != null) {
            for (DexInfo ai : pluginInfo.getDexList()) {
                // Unlike hasPlugin, this returns the first matching dex's api even when it is
                // null.
                if (ai.getInterfaces().contains(functionName)) {
                    return ai.getApi();
                }
            }
        }
        return null;
    }

    public boolean extractPlugin(PluginInfo pi) {
        boolean bRet = false;
        // The dex directory is wiped first so dexes from an earlier extraction are not left
        // behind.
        IoUtil.deleteFile(PathConfig.DEX_DIR);
        PathConfig.makeDirs(PathConfig.DEX_DIR);
        PathConfig.makeDirs(PathConfig.ODEX_DIR);
        PathConfig.makeDirs(PathConfig.LIB_DIR);
        for (int i = 0; i < pi.getDexList().size(); i++) {
            String dest = PathConfig.DEX_DIR + File.separator;
            if (!ZipExtractor.extract(new File(pi.getApkPath()), dest,
                    pi.getDexList().get(i).getName(), false).success) {
                // Stops at the first dex that fails to extract; native libraries are then not
                // installed.
                return bRet;
            }
        }
        bRet = NativeLibInstaller.getInstance().install(ContextHolder.getContext(), pi.getApkPath(), PathConfig.LIB_DIR);
        return bRet;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

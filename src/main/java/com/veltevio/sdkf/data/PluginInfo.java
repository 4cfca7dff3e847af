/*
 * Mutable record of one plugin package: its identity, the Android objects loaded for it, and the
 * dex entries it adds. ApkParser sets the package name. toString is the only reader of fileName,
 * and nothing here reads application back.
 */
package com.veltevio.sdkf.data;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class PluginInfo {
    private String fileName;
    private String version;
    private String apkPath;
    private String packageName;
    private AssetManager assetManager;
    private Resources resources;
    private Application application;
    /**
     * Starts empty, so getDexList never returns null. The getter hands out this live list, so
     * changes a caller makes show up here and in the count toString prints.
     */
    private List<DexInfo> dexList = new ArrayList<DexInfo>();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public List<DexInfo> getDexList() {
        return dexList;
    }

    public void addDex(DexInfo dex) {
        dexList.add(dex);
    }

    /**
     * Prints the identity fields and the dex count. It leaves out the asset manager, resources and
     * application objects.
     */
    @Override
    public String toString() {
        return "PluginInfo{fileName=" + fileName + ", version=" + version + ", apkPath=" + apkPath
                + ", packageName=" + packageName + ", dex=" + dexList.size() + "}";
    }
}

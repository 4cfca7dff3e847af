/*
 * Picks the plugin file to load, keeping three version and path slots (new, current, last) in
 * preferences. resolvePluginPath promotes a downloaded new plugin to current and moves current to
 * last. Otherwise it checks current and, if that fails, tries the extract copy, then the last
 * slot, then the bundled asset. The static helpers write the slots and build file names from
 * version strings.
 */
package com.veltevio.sdkf.plugin2;

import com.veltevio.sdkf.config.PathConfig;
import com.veltevio.sdkf.io.FileCopier;
import com.veltevio.sdkf.state.PluginState;
import com.veltevio.sdkf.util.ArchiveUtil;
import com.veltevio.sdkf.util.AssetUtil;
import com.veltevio.sdkf.util.IoUtil;
import com.veltevio.sdkf.util.MessageUtil;
import com.veltevio.sdkf.util.TagLogger;
import com.veltevio.sdkf.util.PrefsUtil;
import com.veltevio.sdkf.plugin.PluginConfig;

import java.io.File;

import org.json.JSONObject;

public class PluginUpdater {
    public String resolvePluginPath() {
        TagLogger.log("GPSDK_PLUGIN_Update", "检测是否更新了APK" + PluginState.isApkUpdated() + ", " + PluginState
                .isPathValid(PrefsUtil.get("PLUGIN_INFO_NEW_PATH")));

        // Promotion needs both the APK update flag and a valid file at the new path.
        if (PluginState.isApkUpdated() && PluginState.isPathValid(PrefsUtil.get("PLUGIN_INFO_NEW_PATH"))) {
            TagLogger.log("GPSDK_PLUGIN_Update", "更新的版本已经下载完成，使用最新的版本，并且将当前版本置放到上次版本，删除上次版本");
            TagLogger.log("GPSDK_PLUGIN_Update", "新包版本：" + PrefsUtil.get("PLUGIN_INFO_NEW_VERSION", ""));
            TagLogger.log("GPSDK_PLUGIN_Update", "删除上次文件");
            // The old last file is deleted before its slot is overwritten, because afterwards no
            // key would point at it.
            IoUtil.delete(PrefsUtil.get("PLUGIN_INFO_LAST_PATH", ""));
            TagLogger.log("GPSDK_PLUGIN_Update", "保存当前到上次");
            // Current moves into last only when it passes isCurValid. Otherwise last keeps its
            // earlier values.
            if (PluginState.isCurValid()) {
                saveLast(PrefsUtil.get("PLUGIN_INFO_CUR_VERSION", ""), PrefsUtil
                        .get("PLUGIN_INFO_CUR_PATH", ""));
            } else {
                TagLogger.log("GPSDK_PLUGIN_Update", "当前信息不合法，代表不是更新，而是回滚造成的");
            }
            TagLogger.log("GPSDK_PLUGIN_Update", "保存最新的到当前");
            saveCurrent(PrefsUtil.get("PLUGIN_INFO_NEW_VERSION"), PrefsUtil.get("PLUGIN_INFO_NEW_PATH"));
            TagLogger.log("GPSDK_PLUGIN_Update", "清空最新");
            // Empty strings mark the new slot as used; its file is now referenced by current.
            saveNew("", "");

            return PrefsUtil.get("PLUGIN_INFO_CUR_PATH", "");
        } else {
            TagLogger.log("GPSDK_PLUGIN_Update", "没有更新的APK, 检测当前版本是否合法，当前版本：" + PrefsUtil.get(
                    "PLUGIN_INFO_CUR_VERSION", "") + ", " + PrefsUtil.get("PLUGIN_INFO_CUR_PATH", ""));
            if (PluginState.isCurValid() && PluginState.isPathValid(PrefsUtil
                    .get("PLUGIN_INFO_CUR_PATH", ""))) {
                return PrefsUtil.get("PLUGIN_INFO_CUR_PATH", "");
            } else {
                // The bad current file is removed first; restoreFromSdBackup then copies into this
                // same path.
                IoUtil.delete(PrefsUtil.get("PLUGIN_INFO_CUR_PATH", ""));
                TagLogger.log("GPSDK_PLUGIN_Update", "当前版本不合法，尝试从SD卡恢复版本");
                // Each recovery step returns null to hand over to the next one, and the bundled
                // asset is the final step.
                String path = restoreFromSdBackup();
                if (path == null) {
                    TagLogger.log("GPSDK_PLUGIN_Update", "从SD卡备份恢复失败，回滚到上个版本");
                    path = rollbackToLast();
                    if (path == null) {
                        TagLogger.log("GPSDK_PLUGIN_Update", "上一版本不合法，回滚到assets里面的版本");
                        return loadFromAssets();
                    }
                }
                return path;
            }
        }
    }

    /**
     * Copies the extract folder of the current version onto the current path and checks the
     * result. On failure both copies are deleted, so the same broken copy is not tried again. Any
     * exception leaves the result null.
     */
    private String restoreFromSdBackup() {
        String path = null;
        try {
            IoUtil.copy(buildExtractPath(PrefsUtil.get("PLUGIN_INFO_CUR_VERSION", "")), PrefsUtil
                    .get("PLUGIN_INFO_CUR_PATH", ""));
            if (PluginState.isCurValid() && PluginState.isPathValid(PrefsUtil.get("PLUGIN_INFO_CUR_PATH", ""))) {
                path = PrefsUtil.get("PLUGIN_INFO_CUR_PATH", "");
            } else {
                IoUtil.delete(PrefsUtil.get("PLUGIN_INFO_CUR_PATH", ""));
                IoUtil.delete(buildExtractPath(PrefsUtil.get("PLUGIN_INFO_CUR_VERSION", "")));
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Makes last the current plugin and clears last, so that one saved version serves only one
     * rollback. Returns null when last fails its checks.
     */
    private String rollbackToLast() {
        if (PluginState.isLastValid() && PluginState.isPathValid(PrefsUtil.get("PLUGIN_INFO_LAST_PATH", ""))) {
            saveCurrent(PrefsUtil.get("PLUGIN_INFO_LAST_VERSION", ""), PrefsUtil
                    .get("PLUGIN_INFO_LAST_PATH", ""));
            saveLast("", "");
            return PrefsUtil.get("PLUGIN_INFO_CUR_PATH", "");
        } else {
            return null;
        }
    }

    /**
     * Copies the bundled asset into pluginDir, then copies it to the versioned name and records
     * that as current. readPluginVersion runs three times here, and each run extracts the asset
     * again.
     */
    private String loadFromAssets() {
        AssetUtil.copyAsset(PathConfig.pluginDir + File.separator + PluginConfig.assetName, PluginConfig.assetName);

        FileCopier.copy(new File(PathConfig.pluginDir + File.separator + PluginConfig.assetName), new File(
                buildPluginPath(readPluginVersion())));

        saveCurrent(readPluginVersion(), buildPluginPath(readPluginVersion()));
        saveLast("", "");
        // A message is shown if the result is still invalid, but the path is returned either way.
        if (!PluginState.isCurValid() || !PluginState.isPathValid(PrefsUtil.get("PLUGIN_INFO_CUR_PATH", ""))) {
            MessageUtil.show("加载失败，SDK无法正常启动");
        }
        return PrefsUtil.get("PLUGIN_INFO_CUR_PATH", "");
    }

    public static String readPluginVersion() {
        String version = "0.0.0.0";
        String tmpPluginZipName = PathConfig.pluginDir + File.separator + PluginConfig.assetName + ".temp";
        String tempDir = PathConfig.tempDir;
        AssetUtil.copyAsset(tmpPluginZipName, PluginConfig.assetName);

        if (ArchiveUtil.extract(new File(tmpPluginZipName), tempDir + File.separator, PluginConfig.infoFileName, false).success) {
            String info = IoUtil.readText(tempDir + File.separator + PluginConfig.infoFileName, "utf-8").toString();

            try {
                version = new JSONObject(info).getString("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        IoUtil.delete(tmpPluginZipName);
        return version;
    }

    public static void saveCurrent(String version, String path) {
        PrefsUtil.put("PLUGIN_INFO_CUR_VERSION", version);
        PrefsUtil.put("PLUGIN_INFO_CUR_PATH", path);
    }

    public static void saveNew(String version, String path) {
        PrefsUtil.put("PLUGIN_INFO_NEW_VERSION", version);
        PrefsUtil.put("PLUGIN_INFO_NEW_PATH", path);
    }

    public static void saveLast(String version, String path) {
        PrefsUtil.put("PLUGIN_INFO_LAST_VERSION", version);
        PrefsUtil.put("PLUGIN_INFO_LAST_PATH", path);
    }

    /**
     * Dots become underscores: version "1.0.2" gives pluginDir/<filePrefix>_1_0_2<fileSuffix>.
     */
    public static String buildPluginPath(String version) {
        String dotToUnderline = version.replace(".", "_");
        return PathConfig.pluginDir + File.separator + PluginConfig.filePrefix + "_" + dotToUnderline + PluginConfig.fileSuffix;
    }

    /**
     * Same naming as buildPluginPath, but placed under extractDir and with no suffix.
     */
    public static String buildExtractPath(String version) {
        String dotToUnderline = version.replace(".", "_");
        return PathConfig.extractDir + File.separator + PluginConfig.filePrefix + "_" + dotToUnderline;
    }

    /**
     * Runs only when ArchiveUtil.exists is false for the path. The content goes through a sibling
     * path_temp, which is deleted afterwards.
     */
    public static void replaceDirectory(String path) {
        if (!ArchiveUtil.exists(path)) {
            IoUtil.copy(path, path + "_temp");
            FileCopier.copy(new File(path + "_temp"), new File(path));
            IoUtil.delete(path + "_temp");
        }
    }

}

/*
 * Copies a named asset, opened through the context from ContextHolder, to a file path. It returns
 * false when the asset cannot be opened or saved.
 */
package com.veltevio.sdkf.util;

import java.io.File;
import java.io.IOException;

public class AssetUtil {
    public static boolean copyAsset(String dest, String asset) {
        try {
            return IoUtil.save(ContextHolder.getContext().getAssets().open(asset), new File(dest));
        } catch (IOException e) {
            TagLogger.log("AssetUtil", "copy " + asset + " fail: " + e);
            return false;
        }
    }
}

/*
 * Installs a plugin APK's native libraries into libDir for the first ABI, in the device's
 * preference order, that has at least one library extracted successfully; the shared instance
 * keeps no state.
 */
package com.veltevio.sdkf.loader;

import android.content.Context;
import android.os.Build;

import com.veltevio.sdkf.util.TagLogger;
import com.veltevio.sdkf.util.ZipExtractor;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 把插件apk中lib/<abi>/下的so拷贝到libDir. */
public class NativeLibInstaller {
    private static final NativeLibInstaller instance = new NativeLibInstaller();

    public static NativeLibInstaller getInstance() {
        return instance;
    }

    public boolean install(Context context, String apkPath, String libDir) {
        try {
            ZipFile zip = new ZipFile(apkPath);
            try {
                // SUPPORTED_ABIS lists the most preferred ABI first, so a device supporting
                // arm64-v8a and armeabi-v7a takes the 64-bit libraries when present and never
                // mixes ABIs.
                for (String abi : Build.SUPPORTED_ABIS) {
                    int count = 0;
                    String prefix = "lib/" + abi + "/";
                    // Entries are listed again for each ABI; ZipExtractor is given the APK path,
                    // not this open ZipFile.
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // A failed extraction is skipped rather than aborting, so an ABI counts as
                        // installed once any one of its libraries extracts.
                        if (name.startsWith(prefix) && name.endsWith(".so")
                                && ZipExtractor.extract(new File(apkPath), libDir, name, false).success) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        TagLogger.log("NativeLibInstaller", "installed " + count + " so for " + abi);
                        return true;
                    }
                }
            } finally {
                // Closes the archive even when the loop returns early.
                zip.close();
            }
            // No library for any ABI still returns true; only an exception, such as an unreadable
            // APK, returns false.
            return true;
        } catch (Exception e) {
            TagLogger.log("NativeLibInstaller", "install fail: " + e);
            return false;
        }
    }
}

/*
 * Static wrappers: zip extraction goes unchanged to ZipExtractor, and the existence check goes
 * straight to File.
 */
package com.veltevio.sdkf.util;

import java.io.File;

public class ArchiveUtil {
    public static ZipExtractor.Result extract(File zip, String dir, String entryName, boolean keepPath) {
        return ZipExtractor.extract(zip, dir, entryName, keepPath);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}

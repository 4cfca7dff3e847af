/*
 * Extracts one named entry from a zip archive into a directory through IoUtil.save and reports the
 * outcome in a Result.
 */
package com.veltevio.sdkf.util;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    public static class Result {
        public boolean success;
    }

    // 从zip中解出一个条目到目录下，keepPath为false时只保留文件名
    public static Result extract(File zip, String dir, String entryName, boolean keepPath) {
        // success stays false when the entry is missing or any exception occurs, so callers get
        // one flag for every kind of failure.
        Result result = new Result();
        try {
            ZipFile zipFile = new ZipFile(zip);
            try {
                ZipEntry entry = zipFile.getEntry(entryName);
                if (entry != null) {
                    // For entry "a/b.txt", keepPath true writes dir/a/b.txt, while false writes
                    // dir/b.txt.
                    String name = keepPath ? entryName : new File(entryName).getName();
                    result.success = IoUtil.save(zipFile.getInputStream(entry), new File(dir, name));
                }
            } finally {
                zipFile.close();
            }
        } catch (Exception e) {
            TagLogger.log("ZipExtractor", "extract " + entryName + " fail: " + e);
        }
        return result;
    }
}

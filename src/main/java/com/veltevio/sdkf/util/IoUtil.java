/*
 * Stream and file helpers built on one copy loop: write moves bytes in 8 KB chunks, and readString
 * and save build on it and close the input stream they are given. The path-based methods wrap
 * these, turning an IOException into an empty string or false.
 */
package com.veltevio.sdkf.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil {
    /**
     * Decodes the whole stream in the given charset; the input is closed even when reading or
     * decoding fails.
     */
    public static String readString(InputStream is, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            write(is, out);
            return out.toString(charset);
        } finally {
            is.close();
        }
    }

    // 读取文件内容，失败返回空串
    public static String readFile(String path, String charset) {
        try {
            return readString(new FileInputStream(path), charset);
        } catch (IOException e) {
            return "";
        }
    }

    public static CharSequence readText(String path, String charset) {
        return readFile(path, charset);
    }

    /**
     * Neither stream is closed here, so the caller still owns both.
     */
    public static void write(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    // 写入文件，目录不存在时先创建
    public static boolean save(InputStream is, File dest) {
        try {
            try {
                // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
                // constructor throws and save returns false.
                dest.getParentFile().mkdirs();
                FileOutputStream os = new FileOutputStream(dest);
                try {
                    write(is, os);
                } finally {
                    os.close();
                }
            } finally {
                // The input is closed after the output, whether or not the copy succeeded.
                is.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copy(String src, String dest) {
        try {
            return save(new FileInputStream(src), new File(dest));
        } catch (IOException e) {
            return false;
        }
    }

    // 删除文件或目录
    public static void delete(String path) {
        delete(new File(path));
    }

    public static void deleteFile(String path) {
        delete(path);
    }

    /**
     * Deletes children first so each directory is empty before its own delete; listFiles gives
     * null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Copies one file to another by path through IoUtil.copy and returns its success flag.
 */
package com.veltevio.sdkf.io;

import com.veltevio.sdkf.util.IoUtil;

import java.io.File;

public class FileCopier {
    public static boolean copy(File src, File dest) {
        return IoUtil.copy(src.getPath(), dest.getPath());
    }
}

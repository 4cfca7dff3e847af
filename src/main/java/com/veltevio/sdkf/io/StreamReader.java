package com.veltevio.sdkf.io;

import com.veltevio.sdkf.util.IoUtil;

public class StreamReader {
    public static boolean copy(String src, String dest) {
        return IoUtil.copy(src, dest);
    }
}

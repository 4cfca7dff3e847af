/*
 * Buffers the whole stream in memory before transforming it. XOR with 2 flips only bit 1, so
 * applying it twice restores the input. For example, 0x63 becomes 0x61 and then 0x63 again.
 */
package com.veltevio.sdkf.common;

import com.veltevio.sdkf.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {
    // 读出全部字节并逐字节异或2解码
    public static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtil.write(is, out);
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 2;
        }
        return new String(bytes, "utf-8");
    }
}

/*
 * Passes the message unchanged to ToastUtil.show.
 */
package com.veltevio.sdkf.util;

public class MessageUtil {
    public static void show(String msg) {
        ToastUtil.show(msg);
    }
}

/*
 * Process-wide slot for a single IInitListener; each setInitListener replaces the previous one,
 * and getInitListener returns null until one is set.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.belsanex.cn.ganga.base.IInitListener;

public final class InitListenerHolder {
    private static IInitListener initListener;

    public static IInitListener getInitListener() {
        return initListener;
    }

    public static void setInitListener(IInitListener listener) {
        initListener = listener;
    }
}

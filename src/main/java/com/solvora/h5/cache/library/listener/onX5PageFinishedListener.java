/*
 * Page-finished callback for the X5 WebView that passes the view and the URL.
 */
package com.solvora.h5.cache.library.listener;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 页面加载完成监听.
 */
public interface onX5PageFinishedListener {
    void onX5PageFinished(WebView view, String url);
}

/*
 * Process-wide holder of one WebViewCacheInterceptor. The eagerly created singleton keeps whatever
 * interceptor init builds, and every other method forwards straight to it. Calling a forwarding
 * method before init throws NullPointerException, since mInterceptor starts null. Calling init
 * again replaces the interceptor along with any state it held.
 */
package com.solvora.h5.cache.library.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.solvora.h5.cache.library.SusunCache;

/**
 * WebViewCacheInterceptor 的全局实例, 先 init(builder) 再使用.
 */
public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst sInstance = new WebViewCacheInterceptorInst();

    /**
     * Starts null. Only init assigns it.
     */
    private WebViewCacheInterceptor mInterceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return sInstance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        mInterceptor = new WebViewCacheInterceptor(builder);
    }

    /**
     * X5 WebView 加载页面后调用: 记下其 UA, 联网下载缓存文件时使用.
     */
    public void loadUrl(String url, String userAgent) {
        mInterceptor.loadUrl(url, userAgent);
    }

    public void loadUrl(WebView view, String url) {
        mInterceptor.loadUrl(view, url);
    }

    public WebResourceResponse interceptRequest(String url) {
        return mInterceptor.interceptRequest(url);
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return mInterceptor.interceptRequest(request);
    }

    public void onPageFinished(WebView view, String url) {
        mInterceptor.onPageFinished(view, url);
    }

    /**
     * X5 pages report completion through this separate entry because the com.tencent.smtt WebView
     * type is not an android.webkit.WebView.
     */
    public void onX5PageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        mInterceptor.onX5PageFinished(view, url);
    }

    public void clearCache() {
        mInterceptor.clearCache();
    }

    public long getCacheSize() {
        return mInterceptor.getCacheSize();
    }

    public void setStateCallBack(SusunCache.ChangeStateCallBack callBack) {
        mInterceptor.setStateCallBack(callBack);
    }
}

/*
 * Wraps an X5 request so code written against android.webkit.WebResourceRequest can read it. Each
 * interface method delegates to the wrapped request at call time, so the adapter always reflects
 * that object's current values. The static adapter method is the only way in, and it maps null to
 * null instead of wrapping it.
 */
package com.solvora.h5.cache.library.x5adaper;

import android.net.Uri;

import java.util.Map;

/**
 * X5 的 WebResourceRequest 转为系统的 android.webkit.WebResourceRequest.
 */
public class WebResourceRequestAdapter implements android.webkit.WebResourceRequest {

    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest mRequest;

    /**
     * Private, so construction goes through adapter, which keeps mRequest non-null.
     */
    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        mRequest = request;
    }

    public static android.webkit.WebResourceRequest adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return request == null ? null : new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return mRequest.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return mRequest.hasGesture();
    }

    @Override
    public String getMethod() {
        return mRequest.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return mRequest.getRequestHeaders();
    }
}

/*
 * Builds a new X5 response with the platform response's mime type, encoding, status code, reason
 * phrase, headers and data. A null input maps to null.
 */
package com.solvora.h5.cache.library.x5adaper;

/**
 * 系统的 android.webkit.WebResourceResponse 转为 X5 的 WebResourceResponse.
 */
public class WebResourceResponseAdapter {

    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(),
                response.getResponseHeaders(), response.getData());
    }
}

/*
 * Maps file extensions to mime types for resources worth caching. jpg and jpeg both map to
 * image/jpeg. An extension with a leading dot, or one that is not listed, yields null.
 */
package com.solvora.h5.cache.library.cachewebviewlib.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 需要缓存的文件类型(扩展名)及其 mime type.
 * html 不缓存: 入口页每次都要取最新的.
 */
public class CacheExtensionConfig {

    private final Map<String, String> mMimeTypes = new HashMap<>();

    public CacheExtensionConfig() {
        mMimeTypes.put("js", "application/javascript");
        mMimeTypes.put("css", "text/css");
        mMimeTypes.put("json", "application/json");
        mMimeTypes.put("atlas", "text/plain");
        mMimeTypes.put("png", "image/png");
        mMimeTypes.put("jpg", "image/jpeg");
        mMimeTypes.put("jpeg", "image/jpeg");
        mMimeTypes.put("gif", "image/gif");
        mMimeTypes.put("webp", "image/webp");
        mMimeTypes.put("mp3", "audio/mpeg");
        mMimeTypes.put("ogg", "audio/ogg");
        mMimeTypes.put("ttf", "font/ttf");
        mMimeTypes.put("bin", "application/octet-stream");
    }

    /**
     * @param extension 扩展名, 不带点
     * @return 该类型的 mime type; 不缓存的类型返回 null
     */
    public String getMimeType(String extension) {
        return mMimeTypes.get(extension.toLowerCase(Locale.ROOT));
    }
}

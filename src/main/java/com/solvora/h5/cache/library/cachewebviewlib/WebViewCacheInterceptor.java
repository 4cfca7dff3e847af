/*
 * Serves WebView requests for files under a configured CDN from APK assets, then a size-limited
 * disk cache, then the network, and counts each request for an optional statistics callback. The
 * Builder collects settings; the constructor resolves the cache directory under the app's cache
 * dir. loadUrl records the WebView's user agent, which download later sends. interceptRequest
 * derives a MIME type from the file extension, handles only CDN URLs with a known type, and
 * otherwise returns null; store writes files atomically and evicts the oldest, and report updates
 * the counters under a lock.
 */
package com.solvora.h5.cache.library.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.solvora.h5.cache.library.SusunCache;
import com.solvora.h5.cache.library.cachewebviewlib.config.CacheExtensionConfig;
import com.solvora.h5.cache.library.listener.onX5PageFinishedListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 拦截 CDN 下可缓存类型的请求: 先找 assets/<assetsDir>/<CDN下的路径>, 再找磁盘缓存, 最后联网下载并存入磁盘缓存.
 * 其余请求返回 null, 交给 WebView 自己加载.
 */
public class WebViewCacheInterceptor {

    private static final String TAG = "WebViewCacheInterceptor";

    private final Context mContext;
    /**
     * Folder under the app cache dir named by Builder.setCachePath; store creates it lazily, so it
     * may not exist before the first download.
     */
    private final File mCacheDir;
    /**
     * Byte limit for the disk cache, checked only after each store; the Builder default is 100 MB.
     */
    private final long mCacheSize;
    /**
     * URL prefix with no trailing slash; a URL qualifies only if it starts with this plus a slash,
     * so a null value disables interception completely.
     */
    private final String mCdn;
    private final String mAssetsDir;
    private final onX5PageFinishedListener mPageFinishedListener;
    private final boolean mDebug;
    private final CacheExtensionConfig mExtensionConfig;

    /**
     * Volatile so a value written by loadUrl on one thread is visible to download on another;
     * while null, no User-Agent header is sent.
     */
    private volatile String mUserAgent;
    private SusunCache.ChangeStateCallBack mStateCallBack;
    /**
     * Counters are changed only inside synchronized report and are never reset, not even by
     * clearCache.
     */
    private int mTotal, mReuse, mAsset, mJs, mImg;

    WebViewCacheInterceptor(Builder builder) {
        mContext = builder.mContext;
        mCacheDir = new File(mContext.getCacheDir(), builder.mCachePath);
        mCacheSize = builder.mCacheSize;
        mCdn = builder.mCdn;
        mAssetsDir = builder.mAssetsDir;
        mPageFinishedListener = builder.mPageFinishedListener;
        mDebug = builder.mDebug;
        mExtensionConfig = builder.mExtensionConfig;
    }

    /**
     * Only records the user agent; nothing is loaded by this overload.
     */
    void loadUrl(String url, String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * The user agent is read from the WebView's settings after the load starts, for later
     * downloads to reuse.
     */
    void loadUrl(WebView view, String url) {
        view.loadUrl(url);
        mUserAgent = view.getSettings().getUserAgentString();
    }

    WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Non-GET requests such as POST return before report, so they are neither cached nor
        // counted.
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    WebResourceResponse interceptRequest(String url) {
        // Example: for <cdn>/js/app.js?v=2 the path is /js/app.js, the name app.js and the
        // extension js, whose MIME type comes from the extension config.
        String path = Uri.parse(url).getPath();
        // A path ending in a slash gives an empty name with no dot, so the MIME type stays null
        // and the request passes through.
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        // A null from getMimeType also leaves the request to WebView, while it is still counted in
        // the total.
        String mimeType = name.contains(".") ? mExtensionConfig.getMimeType(name.substring(name.lastIndexOf('.') + 1)) : null;
        WebResourceResponse response = null;
        boolean fromAssets = false;
        boolean fromDisk = false;
        // All three must hold: a known MIME type, a configured CDN, and a URL under it; otherwise
        // response stays null.
        if (mimeType != null && mCdn != null && url.startsWith(mCdn + "/")) {
            // relative keeps query and fragment, so the example gives js/app.js?v=2.
            String relative = url.substring(mCdn.length() + 1);
            try {
                // The assets path drops everything from the first ? or #, so the example opens
                // js/app.js under the assets dir.
                InputStream in = mContext.getAssets().open(mAssetsDir + "/" + relative.split("[?#]")[0]);
                response = new WebResourceResponse(mimeType, "UTF-8", in);
                fromAssets = true;
            } catch (IOException e) {
                // Checked before loading so report can tell a disk hit from a fresh download;
                // loadFromDiskOrNetwork computes the same name again.
                fromDisk = new File(mCacheDir, md5(relative)).exists();
                response = loadFromDiskOrNetwork(url, relative, mimeType);
            }
        }
        // reused counts assets hits and disk hits that produced a response; a fresh download or a
        // failure adds only to the total.
        report(mimeType, response != null && (fromAssets || fromDisk), fromAssets);
        if (mDebug) {
            Log.d(TAG, "interceptRequest: " + url + (response == null ? " 交给WebView" : fromAssets ? " 来自assets" : " 来自磁盘缓存或网络"));
        }
        return response;
    }

    private WebResourceResponse loadFromDiskOrNetwork(String url, String relative, String mimeType) {
        // The file name is the MD5 hex of the relative URL with its query, so app.js?v=1 and
        // app.js?v=2 are stored separately.
        File file = new File(mCacheDir, md5(relative));
        try {
            if (file.exists()) {
                // A cached file is served as it is, with no expiry or revalidation.
                return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
            }
            byte[] data = download(url);
            // A null from download means a non-200 answer; nothing is cached and WebView loads the
            // URL itself.
            if (data == null) {
                return null;
            }
            // Stored before responding, so an IOException from store lands in the catch and
            // returns null even though the bytes were downloaded.
            store(file, data);
            return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(data));
        } catch (IOException e) {
            Log.d(TAG, "加载失败: " + url + " " + e);
            return null;
        }
    }

    private byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            // Reuses the WebView's user agent when known, so downloads present the same client
            // string as page loads.
            if (mUserAgent != null) {
                conn.setRequestProperty("User-Agent", mUserAgent);
            }
            // Any status other than 200, such as 206 or 404, returns null instead of caching a
            // partial or error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                // The whole body is buffered in memory in 8 KB reads before it is returned.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on every path, including a non-200 return and a read failure.
            conn.disconnect();
        }
    }

    /**
     * 写入磁盘缓存, 超出缓存大小时删除最旧的文件.
     */
    private synchronized void store(File file, byte[] data) throws IOException {
        // Needed on the first store, because the cache directory is not created anywhere else.
        mCacheDir.mkdirs();
        // The temp file sits in the same directory, so the rename exposes only fully written files
        // under the MD5 name.
        File tmp = File.createTempFile("download", ".tmp", mCacheDir);
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        tmp.renameTo(file);
        File[] files = listCacheFiles();
        // Oldest last-modified first; the new file is in the list too but, being newest, is
        // deleted only if all older files are not enough.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // total is lowered by each deleted file's length; example: limit 100 MB, total 103 MB, two
        // oldest files of 2 MB each are deleted, leaving 99 MB.
        long total = getCacheSize();
        for (int i = 0; total > mCacheSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /**
     * Synchronized so the five counters change and are reported as one consistent set; the
     * callback runs inside the lock on the requesting thread.
     */
    private synchronized void report(String mimeType, boolean reused, boolean fromAssets) {
        mTotal++;
        if (reused) {
            mReuse++;
        }
        if (fromAssets) {
            mAsset++;
        }
        // Only the exact type application/javascript counts as JS and any image/ type as an image;
        // other types add only to the total.
        if ("application/javascript".equals(mimeType)) {
            mJs++;
        } else if (mimeType != null && mimeType.startsWith("image/")) {
            mImg++;
        }
        if (mStateCallBack != null) {
            mStateCallBack.onStateChange(mTotal, mReuse, mAsset, mJs, mImg);
        }
    }

    /**
     * Only logs when debug is on; the X5 variant below is the one that reaches the listener.
     */
    void onPageFinished(WebView view, String url) {
        if (mDebug) {
            Log.d(TAG, "onPageFinished: " + url);
        }
    }

    void onX5PageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        if (mPageFinishedListener != null) {
            mPageFinishedListener.onX5PageFinished(view, url);
        }
    }

    /**
     * Removes the files but keeps the directory and the statistics counters.
     */
    synchronized void clearCache() {
        for (File file : listCacheFiles()) {
            file.delete();
        }
    }

    /**
     * Sums the current file lengths; gives zero when the directory does not exist yet.
     */
    long getCacheSize() {
        long size = 0;
        for (File file : listCacheFiles()) {
            size += file.length();
        }
        return size;
    }

    synchronized void setStateCallBack(SusunCache.ChangeStateCallBack callBack) {
        mStateCallBack = callBack;
    }

    /**
     * listFiles returns null for a missing or unreadable directory; the empty array lets callers
     * loop without a check.
     */
    private File[] listCacheFiles() {
        File[] files = mCacheDir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * %032x keeps leading zeros, so every name is 32 hex characters; every standard Java platform
     * must provide MD5.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Defaults: folder h5_cache, 100 MB limit, assets dir static, debug off, no CDN, so nothing is
     * intercepted until setUrlCdn is called.
     */
    public static class Builder {

        private final Context mContext;
        private String mCachePath = "h5_cache";
        /**
         * 100 * 1024 * 1024 is computed as int, 104857600, which fits, then widened to long.
         */
        private long mCacheSize = 100 * 1024 * 1024;
        private String mCdn;
        private String mAssetsDir = "static";
        private onX5PageFinishedListener mPageFinishedListener;
        private boolean mDebug;
        private CacheExtensionConfig mExtensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            // Keeps the application context so the interceptor does not hold on to an activity.
            mContext = context.getApplicationContext();
        }

        /**
         * @param cachePath 缓存目录名, 位于 context.getCacheDir() 下
         */
        public Builder setCachePath(String cachePath) {
            mCachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        /**
         * Give the prefix without a trailing slash; interceptRequest appends one, so a value
         * ending in a slash would need a double slash in URLs.
         */
        public Builder setUrlCdn(String cdn) {
            mCdn = cdn;
            return this;
        }

        /**
         * Folder inside the APK's assets; the relative URL path is appended after a slash.
         */
        public Builder setAssetsDir(String assetsDir) {
            mAssetsDir = assetsDir;
            return this;
        }

        public Builder setX5OnPageFinishedListener(onX5PageFinishedListener listener) {
            mPageFinishedListener = listener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            mExtensionConfig = config;
            return this;
        }
    }
}

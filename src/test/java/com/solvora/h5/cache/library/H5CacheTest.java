/*
 * Tests WebViewCacheInterceptorInst. Requests under the configured CDN prefix are answered from
 * the static assets dir when a file is there. Other CDN requests are fetched from the network
 * once, using the User-Agent given to loadUrl, and then served from the disk cache up to its size
 * limit. Requests it does not take return null, so the WebView loads them itself. A local
 * HttpServer acts as the CDN and records the User-Agent of every fetch, so the size of userAgents
 * counts network fetches.
 */
package com.solvora.h5.cache.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptor;
import com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptorInst;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5CacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The instance is a singleton shared by all tests, so each test calls init to configure it
     * again.
     */
    private final WebViewCacheInterceptorInst inst = WebViewCacheInterceptorInst.getInstance();
    private final List<String> userAgents = new ArrayList<>();
    private HttpServer server;

    /**
     * init sets the cache dir, size limit, CDN prefix and assets dir, and returns the prefix so
     * that a test can build URLs from it.
     */
    private String init(String cdn, long cacheSize) {
        inst.init(new WebViewCacheInterceptor.Builder(context).setCachePath("test_cache")
                .setCacheSize(cacheSize).setUrlCdn(cdn).setAssetsDir("static"));
        return cdn;
    }

    /** 本地服务器, 每个文件返回 100 字节. */
    private String startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/game/" context takes every path below it, so every fetched file gets the same
        // 100-byte body.
        server.createContext("/game/", exchange -> {
            userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = new byte[100];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The prefix has no trailing slash, so tests append paths such as "/a.png".
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game";
    }

    @After
    public void stopServer() {
        // server stays null in tests that never start it.
        if (server != null) {
            server.stop(0);
        }
    }

    private static String read(WebResourceResponse response) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            in.transferTo(out);
        }
        // The body is 100 zero bytes, which decode to 100 characters, so a string length of 100
        // means all 100 bytes arrived.
        return out.toString("UTF-8");
    }

    @Test
    public void cdnFileServedFromAssets() throws IOException {
        String cdn = init("https://cdn.test/game", 1 << 20);
        // The query string "?v=3" does not stop the file from matching the asset placeholder.js.
        WebResourceResponse response = inst.interceptRequest(cdn + "/placeholder.js?v=3");
        assertEquals("application/javascript", response.getMimeType());
        assertTrue(read(response).contains("placeholder"));
    }

    @Test
    public void cdnFileFetchedOnceThenServedFromDisk() throws IOException {
        String cdn = init(startServer(), 1 << 20);
        // loadUrl gives the User-Agent that later fetches send.
        inst.loadUrl(cdn + "/index.html", "GameUA/1.0");
        assertEquals(100, read(inst.interceptRequest(cdn + "/a.png")).length());
        WebResourceResponse second = inst.interceptRequest(cdn + "/a.png");
        assertEquals("image/png", second.getMimeType());
        assertEquals(100, read(second).length());
        // One recorded User-Agent means one fetch; the second a.png came from disk with its MIME
        // type taken from the extension.
        assertEquals(List.of("GameUA/1.0"), userAgents);
    }

    @Test
    public void otherRequestsLeftToWebView() throws IOException {
        String cdn = init(startServer(), 1 << 20);
        // index.html under the CDN and any other host are both left to the WebView, and neither
        // one is fetched.
        assertNull(inst.interceptRequest(cdn + "/index.html"));
        assertNull(inst.interceptRequest("https://elsewhere.test/placeholder.js"));
        assertTrue(userAgents.isEmpty());
    }

    @Test
    public void cacheSizeKeptUnderLimitAndCleared() throws IOException {
        // With a 150-byte limit, two 100-byte files cannot both stay, so after b.png only 100
        // bytes remain cached.
        String cdn = init(startServer(), 150);
        inst.interceptRequest(cdn + "/a.png");
        inst.interceptRequest(cdn + "/b.png");
        assertEquals(100, inst.getCacheSize());
        inst.clearCache();
        assertEquals(0, inst.getCacheSize());
        inst.interceptRequest(cdn + "/b.png");
        // After clearCache, b.png is fetched again, which makes a third fetch.
        assertEquals(3, userAgents.size());
    }

    @Test
    public void stateCallbackCountsRequests() {
        String cdn = init("https://cdn.test/game", 1 << 20);
        final int[] counts = new int[5];
        // The callback receives the counts for total, reuse, asset, js and img; each call
        // overwrites the array, so the last values stand.
        inst.setStateCallBack((total, reuse, asset, js, img) -> {
            counts[0] = total;
            counts[1] = reuse;
            counts[2] = asset;
            counts[3] = js;
            counts[4] = img;
        });
        inst.interceptRequest(cdn + "/placeholder.js");
        inst.interceptRequest("https://elsewhere.test/logo.png");
        inst.interceptRequest(cdn + "/index.html");
        // Traced: placeholder.js from assets adds one to reuse, asset and js; logo.png on another
        // host still counts as an image; index.html adds only to the total of 3.
        assertEquals("[3, 1, 1, 1, 1]", java.util.Arrays.toString(counts));
    }

    @Test
    public void debugOverlayShowsCountsOfClientRequests() {
        String cdn = init("https://cdn.test/game", 1 << 20);
        CacheSdkWebView view = new CacheSdkWebView(context);
        view.setDebugInfo(true);
        // The view's own WebViewClient routes the request through the interceptor set up by init.
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, cdn + "/placeholder.js");
        assertEquals("application/javascript", response.getMimeType());
        // Idling runs the debug text updates posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资源加载: 1", view.tv_assetsReuse.getText().toString());
        assertEquals("缓存加载: 1", view.tv_cacheReuse.getText().toString());
        assertTrue(view.tv_MemoryInfo.getText().toString().endsWith("MB"));
    }
}

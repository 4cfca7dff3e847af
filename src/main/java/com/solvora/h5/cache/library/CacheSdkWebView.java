/*
 * A WebView that sends every resource request, page-finished event and link click to the
 * WebViewCacheInterceptorInst singleton, so that the interceptor can serve page resources from its
 * cache. Each constructor calls init, which installs the bridging client and sets up the
 * WebSettings. init picks the cache mode from whether the device is connected when the view is
 * built. setDebugInfo(true) adds an overlay panel showing cache counts and device samples. The
 * panel's callbacks are registered on two shared singletons, the interceptor and Sampler. destroy
 * stops sampling and clears the interceptor callback, but only when that panel was built.
 */
package com.solvora.h5.cache.library;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptorInst;
import com.solvora.h5.cache.library.utils.NetUtils;
import com.solvora.h5.cache.library.utils.device.Sampler;

/**
 * 缓存优化sdk的WebView.
 * 引入{@link com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptorInst}中进行拦截加载缓存的机制
 */
public class CacheSdkWebView extends WebView{

    /**
     * Log tag, used by the debug panel's cache callback for each statistics update.
     */
    private String TAG = CacheSdkWebView.class.getSimpleName();

    /**
     * Kept from the constructor so that init can check connectivity through NetUtils.
     */
    private Context mContext;


    /**
     * Every constructor calls init right after super, so the cache-aware client and settings are
     * in place before any caller can load a URL.
     */
    public CacheSdkWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CacheSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CacheSdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        // The client is installed first so that every resource request and link click from this
        // view reaches the interceptor. A later setWebViewClient call with another client would
        // take this view off the cache path.
        this.setWebViewClient(client);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(false);//多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);//启用h5应用缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccess(true);//开启文件访问
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Connectivity is checked only once, at construction. With a network, the normal cache
        // rules apply. Offline, cached copies are used even when stale, and the network is tried
        // only when no copy exists. A view built offline keeps that mode after the network
        // returns.
        if (NetUtils.isConnected(mContext)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

    }

    /**
     * Bridges the WebView callbacks to WebViewCacheInterceptorInst and keeps no state of its own.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebViewCacheInterceptorInst.getInstance().onPageFinished(view, url);
        }


        // Called on API 21 and later, where the request object carries the method and headers as
        // well as the URL. Whatever the interceptor returns is handed to the WebView. A null
        // response lets the WebView fetch the resource itself.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        }


        // Overload used on platforms before API 21, where only the URL string is passed.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            //使用WebViewCache配置的自定义加载方式: 必须使用 WebViewCacheInterceptorInst.loadUrl 进行加载.
            WebViewCacheInterceptorInst.getInstance().loadUrl(view, request.getUrl().toString());
            // Returning true stops the WebView from navigating on its own, so the page changes
            // only through the interceptor's loadUrl call above.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用WebViewCache配置的自定义加载方式: 必须使用 WebViewCacheInterceptorInst.loadUrl 进行加载.
            WebViewCacheInterceptorInst.getInstance().loadUrl(view, url);
            // Same contract as the request overload above, for platforms that pass only the URL.
            return true;
        }
    };

    //-----------------------------------
    private LinearLayout childLayout, titleLayout, messageLayout;
    private TextView closeText;
    boolean isClose = false;
    /**
     * Bound to the main looper so that cache statistics, which may be reported from another
     * thread, are written to the TextViews on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    TextView tv_cacheSize;
    TextView tv_cacheReuse;
    TextView tv_assetsReuse;
    TextView tv_all_cache;
    TextView tv_request_count;
    TextView tv_MemoryInfo;
    TextView tv_CPUInfo;

    /**
     * Builds the debug overlay: a centered 650 by 580 pixel column made of a title row with the
     * toggle text, then a translucent panel of seven stat rows. It then registers callbacks on the
     * interceptor and Sampler singletons, and those callbacks refresh the rows. Calling it again
     * adds a second panel, repoints the fields at the new views and replaces both callbacks.
     */
    private void addView() {
        //child
        childLayout = new LinearLayout(getContext());
        childLayout.setOrientation(LinearLayout.VERTICAL);
        childLayout.setPadding(5, 5, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(650, 580);
        lp.gravity = Gravity.CENTER;

        //title
        titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(0, 5, 5, 0);
        titleLayout.setBackgroundColor(Color.parseColor("#00BBFF"));
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        childLayout.addView(titleLayout, lpTitle);

        //title header
        LinearLayout.LayoutParams pgm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        closeText = new TextView(getContext());
        closeText.setGravity(Gravity.CENTER_HORIZONTAL);
        closeText.setText("开关");

        titleLayout.addView(closeText, pgm);

        //messages
        messageLayout = new LinearLayout(getContext());
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setPadding(0, 5, 5, 0);
        messageLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // An alpha of 100 out of 255 makes the white background translucent, so the page shows
        // through behind the stats.
        messageLayout.getBackground().setAlpha(100);
        LinearLayout.LayoutParams olpMessage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        childLayout.addView(messageLayout, olpMessage);

        // One params object is shared by all rows. A height of 0 with weight 1 splits the panel's
        // height equally among them.
        LinearLayout.LayoutParams lpMessage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        tv_CPUInfo = new TextView(getContext());
        tv_CPUInfo.setPadding(5,5,0,0);
        tv_CPUInfo.setTextColor(Color.parseColor("#0000FF"));
        tv_CPUInfo.setText("CPU: ");
        messageLayout.addView(tv_CPUInfo, lpMessage);

        tv_MemoryInfo = new TextView(getContext());
        tv_MemoryInfo.setPadding(5,5,0,0);
        tv_MemoryInfo.setTextColor(Color.parseColor("#0000FF"));
        tv_MemoryInfo.setText("内存: ");
        messageLayout.addView(tv_MemoryInfo, lpMessage);

        tv_cacheSize = new TextView(getContext());
        tv_cacheSize.setPadding(5,5,0,0);
        tv_cacheSize.setTextColor(Color.parseColor("#0000FF"));
        tv_cacheSize.setText("缓存大小: ");
        messageLayout.addView(tv_cacheSize,lpMessage);

        tv_cacheReuse = new TextView(getContext());
        tv_cacheReuse.setPadding(5,5,0,0);
        tv_cacheReuse.setTextColor(Color.parseColor("#0000FF"));
        tv_cacheReuse.setText("缓存加载: ");
        messageLayout.addView(tv_cacheReuse, lpMessage);

        tv_assetsReuse = new TextView(getContext());
        tv_assetsReuse.setPadding(5,5,0,0);
        tv_assetsReuse.setTextColor(Color.parseColor("#0000FF"));
        tv_assetsReuse.setText("资源加载: ");
        messageLayout.addView(tv_assetsReuse, lpMessage);

        tv_request_count = new TextView(getContext());
        tv_request_count.setPadding(5,5,0,0);
        tv_request_count.setTextColor(Color.parseColor("#0000FF"));
        tv_request_count.setText("差值: ");
        messageLayout.addView(tv_request_count, lpMessage);

        tv_all_cache = new TextView(getContext());
        tv_all_cache.setPadding(5,5,0,0);
        tv_all_cache.setTextColor(Color.parseColor("#0000FF"));
        tv_all_cache.setText("总缓存命中率: ");
        messageLayout.addView(tv_all_cache, lpMessage);

        addView(childLayout, lp);

        //监听类
        initClick();

        // The interceptor is a singleton, so only the most recently registered panel receives
        // updates, and destroy clears this callback.
        WebViewCacheInterceptorInst.getInstance().setStateCallBack(new SusunCache.ChangeStateCallBack(){
            @Override
            public void onStateChange(final int totalSize, final int reuseSize, final int assetSize, final int jsSize, final int imgSize) {
                Log.e( TAG, "onStateChange: 总:" + totalSize + "资源:" + assetSize + "缓存:" + reuseSize + "JS:" + jsSize + "IMG:" + imgSize);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When nothing was counted, or nothing came from cache, both the
                        // difference and the cache count show 0. Otherwise the difference is cache
                        // loads minus asset loads, so reuseSize 10 and assetSize 4 show 6.
                        if (totalSize == 0 || reuseSize == 0) {
                            tv_request_count.setText("差值: " + 0);
                            tv_cacheReuse.setText("缓存加载: " + 0);
                        } else {
                            tv_request_count.setText("差值: " + (reuseSize - assetSize));
                            tv_cacheReuse.setText("缓存加载: " + reuseSize);
                        }

                        // Integer percentage, with a guard against division by zero. For example,
                        // totalSize 40 and reuseSize 10 give 10*100/40 = 25%, and reuseSize 7
                        // gives 700/40 = 17%, truncated from 17.5.
                        tv_all_cache.setText("总缓存命中率: " + (totalSize == 0 ? 0 : reuseSize * 100 / totalSize) + "%");
                        tv_assetsReuse.setText("资源加载: " + assetSize);
                    }
                });
            }
        });

        // Unlike the cache callback, these handlers write the TextViews directly, without posting
        // through mHandler.
        Sampler.getInstance().setDeCallBackListener(new Sampler.DeviceInfoCallBack(){
            @Override
            public void onDeviceInfoChange(double memory) {
                tv_MemoryInfo.setText("内存: " + memory +"MB");
            }

            @Override
            public void onCPUChange(double cpu) {
                tv_CPUInfo.setText("CPU: " + cpu);
            }
        });

    }


    private void initClick() {
        closeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only hides the panel; the callbacks and sampling keep running until destroy.
                childLayout.setVisibility(GONE);
            }
        });

    }


    /**
     * Initializes Sampler with this view's context and the value 2000, then starts it. The panel's
     * memory and CPU rows are filled by the listener registered in addView.
     */
    private void initSampler(){
        //启动设备信息采样
        Sampler.getInstance().init(getContext(),2000);
        Sampler.getInstance().start();
    }

    /**
     * Only true has an effect: the panel is built first, then sampling starts. false does nothing,
     * so an existing panel is not removed.
     */
    public void setDebugInfo(boolean isDebug){
        if (isDebug){
            addView();
            initSampler();
        }
    }

    @Override
    public void destroy() {
        // childLayout is non-null only after setDebugInfo(true). A view without the panel
        // therefore leaves the shared Sampler and interceptor callback untouched. Otherwise
        // sampling stops and the state callback is cleared, so the singleton no longer refers to
        // this view's TextViews.
        if (childLayout != null) {
            //停止设备信息采样, 释放单例中的回调
            Sampler.getInstance().stop();
            WebViewCacheInterceptorInst.getInstance().setStateCallBack(null);
        }
        super.destroy();
    }
}

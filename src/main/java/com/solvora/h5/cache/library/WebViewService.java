/*
 * An IntentService that, for each intent it handles, initializes the X5 engine on its worker
 * thread. preInit runs only when the core is not yet initialized. initX5Environment then runs with
 * a callback that logs whether view initialization succeeded.
 */
package com.solvora.h5.cache.library;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class WebViewService extends IntentService {
    private static final String TAG = "CacheSdkWebView";

    public WebViewService() {
        this(TAG);
    }

    public WebViewService(String name) {
        super(TAG);
    }

    private void initX5WebView() {
        if (!QbSdk.isTbsCoreInited()) {// preinit只需要调用一次，如果已经完成了初始化，那么就直接构造view
            QbSdk.preInit(getApplicationContext(), null);
        }

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d(TAG, "onViewInitFinished：" + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initX5WebView();
    }
}

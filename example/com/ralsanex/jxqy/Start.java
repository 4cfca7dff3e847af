package com.ralsanex.jxqy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvora.h5.cache.library.WebViewService;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, its host here: `mvn test -Dtest=Start`. Robolectric creates
 * GameApplication from the manifest; this runs the service it started, the launcher activity,
 * the activity the splash opens, and the main looper until SDK init has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The splash of the last launch. */
    public static SplashActivity splash;

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        YijieMainActivity activity = launch().get();
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        System.out.println("WebView loaded: " + shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    /** Starts the app as a person would, and returns the main screen once SDK init has answered. */
    public static ActivityController<YijieMainActivity> launch() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(WebViewService.class, service).create().handleIntent();

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<YijieMainActivity> controller = Robolectric.buildActivity(YijieMainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }
}

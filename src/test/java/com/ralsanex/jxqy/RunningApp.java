/*
 * Base class for the Robolectric tests. Robolectric keeps static fields between tests, so before
 * each test it clears the statics of the listed SDK, channel and plug-in classes. That makes
 * singletons, contexts and listeners get rebuilt on first use. It also clears the plug-in's
 * recorded calls and uploads and restores its pay answer to not paid. Helpers advance the paused
 * main looper and reach the game's WebView.
 */
package com.ralsanex.jxqy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;
import com.belsanex.cn.ganga.guopan.stub.GuopanStub;
import com.belsanex.cn.ganga.guopan.stub.GuopanUser;
import com.belsanex.cn.ganga.guopan.stub.InitListenerHolder;
import com.belsanex.cn.ganga.task.GangaTask;
import com.belsanex.cn.ganga.utils.Utils;
import com.tencent.smtt.sdk.WebView;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.plugin.GPPluginApi;
import com.veltevio.sdkf.config.SdkConfig;
import com.veltevio.sdkf.plugin.PluginManager;
import com.veltevio.sdkf.util.ContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Test helper: Robolectric keeps static state between tests, so each test starts from a fresh SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    @Before
    public void resetSdk() throws Exception {
        // JUnit runs this superclass @Before before any @Before in a subclass, so a subclass's
        // setup sees the cleared state.
        for (Class<?> c : new Class<?>[]{GPApiFactory.class, PluginManager.class, SdkConfig.class, ContextHolder.class,
                GangaTask.class, GuopanStub.class, InitListenerHolder.class, GuopanUser.class, GuopanSdkData.class,
                Utils.class, GPPluginApi.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final fields cannot be set this way and are skipped, and int fields keep their
                // value because null cannot be set on an int. Boolean fields become false; every
                // other field matched here becomes null.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() != int.class) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? false : null);
                }
            }
        }
        // calls and uploads are final, so the loop skips them and they are emptied here instead.
        GPPluginApi.calls.clear();
        GPPluginApi.uploads.clear();
        // This puts the plug-in's next buy answer back to not paid in case an earlier test changed
        // it.
        GPPluginApi.setNextPayResult(GPPluginApi.PAY_NOT_PAID);
    }

    protected static void idle(long millis) {
        // idleFor runs the tasks posted to the main looper that fall due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static WebView webView(YijieMainActivity activity) {
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        // This relies on the layout: the first child of the content view is a ViewGroup whose
        // first child is the X5 WebView.
        return (WebView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
    }

    /** The system WebView inside the X5 one, as Robolectric records it. */
    protected static ShadowWebView page(YijieMainActivity activity) {
        return shadowOf((android.webkit.WebView) webView(activity).getView());
    }
}

/*
 * Connects the activity lifecycle to the SDK. onCreate schedules InitRunnable 50 ms later; it
 * records the activity and starts SDK init. InitFinishObserver then sets the static sdkReady flag,
 * which both payment classes check before buying. Most lifecycle callbacks forward straight to the
 * SDK API, and some are empty. The init outcome reaches the init listener only when the class
 * named by requiredClassName can be loaded.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;

public final class GuopanStub implements IActivityStub {
    /**
     * A class name stored as bytes and turned into a string by IUtils.bytesToString when it is
     * checked.
     */
    private static final byte[] requiredClassName = new byte[]{99, 111, 109, 46, 98, 101, 108, 115, 97, 110, 101,
            120, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115,
            116, 101, 110, 101, 114};
    /**
     * Static, so it is shared by every instance. Here it is written only by InitFinishObserver and
     * read through isSdkReady.
     */
    static boolean sdkReady = false;
    /**
     * Set by InitRunnable, so it stays null until init runs. onNewIntent and notifyInitFailed read
     * it.
     */
    Activity activity;

    public GuopanStub() {
    }

    // Checks whether the class named by requiredClassName can be loaded
    static boolean hasRequiredClass(Activity activity) {
        try {
            // Any exception from loading, such as ClassNotFoundException, is logged and treated as
            // the class being absent.
            return activity.getClassLoader().loadClass(IUtils.bytesToString(requiredClassName)) != null;
        } catch (Exception e) {
            Log.w("guopan", IUtils.bytesToString(requiredClassName) + " not found");
            return false;
        }
    }

    public final void applicationDestroy(Activity activity) {
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GPApiFactory.getGPApi().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Init is posted 50 ms later through a Handler on the calling thread's looper instead of
     * running inside onCreate.
     */
    public final void onCreate(Activity activity) {
        (new Handler()).postDelayed(new InitRunnable(this, activity), 50L);
    }

    public final void onDestroy(Activity activity) {
        GPApiFactory.getGPApi().onDestroy(activity);
    }

    public final void onNewIntent(Intent intent) {
        // Passes the stored activity, not the intent, so it relies on InitRunnable having already
        // set the activity field.
        GPApiFactory.getGPApi().onNewIntent(this.activity);
    }

    public final void onPause(Activity activity) {
        GPApiFactory.getGPApi().onPause(activity);
    }

    public final void onResume(Activity activity) {
        GPApiFactory.getGPApi().onResume(activity);
    }

    public final void onStop(Activity activity) {
        GPApiFactory.getGPApi().onStop(activity);
    }

    public final void applicationInit(Activity activity) {
    }

    public final void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public final void onRestart(Activity activity) {
        GPApiFactory.getGPApi().onRestart(activity);
    }

    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    final void notifyInitFailed() {
        // Failure is reported only when the required class loads and an init listener is
        // registered.
        if (hasRequiredClass(this.activity)) {
            if (InitListenerHolder.getInitListener() != null) {
                InitListenerHolder.getInitListener().onResponse("fail", "");
            }

        }
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}

/*
 * Runs the delayed SDK start-up that GuopanStub.onCreate schedules. It records the activity on the
 * stub, switches SDK logging off, registers the logout observer and starts init with the app
 * credentials.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

import com.veltevio.sdk.access.GPApiFactory;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;

final class InitRunnable implements Runnable {
    private final Activity activity;
    private GuopanStub stub;

    InitRunnable(GuopanStub stub, Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    public final void run() {
        // Stored first so that InitFinishObserver and notifyInitFailed can read stub.activity when
        // the result arrives.
        this.stub.activity = activity;
        GPApiFactory.getGPApi().setLogOpen(false);
        GPApiFactory.getGPApi().onCreate(activity);
        // The credentials come from the shared GuopanSdkData instance, which must be filled before
        // this runs.
        String appId = GuopanSdkData.getInstance().appId;
        String appSecret = GuopanSdkData.getInstance().appSecret;
        // The logout observer is registered before initSdk is called.
        GPApiFactory.getGPApi().setSDKInnerEventObserver(new GuopanLogoutObserver(this.stub));
        GPApiFactory.getGPApi().initSdk(activity, appId, appSecret, new InitFinishObserver(this.stub));
    }
}

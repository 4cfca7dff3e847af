/*
 * Forwards the SDK's logout event to the login listener held by GuopanUser. Switch-account events
 * are ignored, and the stub passed in is not kept.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.IGPSDKInnerEventObserver;

final class GuopanLogoutObserver implements IGPSDKInnerEventObserver {
    GuopanLogoutObserver(GuopanStub stub) {
    }

    public final void onSdkLogout() {
        Log.e("guopan", "onSdkLogout");
        GuopanUser.getLoginListener().onLogout("Logout");
    }

    public final void onSdkSwitchAccount() {
    }
}

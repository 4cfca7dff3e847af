/*
 * Turns the exit result into an SFOnlineExitListener call on the exiter's listener. Result code 0
 * reports that the game may exit, and any other code reports that it continues.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.IGPExitObsv;

final class ExitObserver implements IGPExitObsv {
    private GuopanExiter exiter;

    ExitObserver(GuopanExiter exiter) {
        this.exiter = exiter;
    }

    public final void onExitFinish(GPExitResult result) {
        if (result.mResultCode == 0) {
            Log.e("guopan", "exit game");
            this.exiter.exitListener.onSDKExit(true);
        } else {
            Log.e("guopan", "continue game");
            this.exiter.exitListener.onSDKExit(false);
        }
    }
}

/*
 * Handles the SDK init result. Code 0 sets GuopanStub.sdkReady and reports success to the init
 * listener. Codes 1, 2 and 3 log a reason, clear the flag and report failure through the stub. Any
 * other code changes nothing.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.IGPSDKInitObsv;

final class InitFinishObserver implements IGPSDKInitObsv {
    private GuopanStub stub;

    InitFinishObserver(GuopanStub stub) {
        this.stub = stub;
    }

    public final void onInitFinish(GPSDKInitResult result) {
        switch (result.mInitErrCode) {
            case 0:
                GuopanStub.sdkReady = true;
                // sdkReady is set first either way. Success is reported only if the required class
                // loads and a listener exists.
                if (GuopanStub.hasRequiredClass(this.stub.activity)) {
                    if (InitListenerHolder.getInitListener() != null) {
                        Log.e("guopan", "init success1");
                        InitListenerHolder.getInitListener().onResponse("success", "");
                    }
                }
                break;
            case 1:
                Log.e("guopan", "network error");
                GuopanStub.sdkReady = false;
                this.stub.notifyInitFailed();
                break;
            case 2:
                Log.e("guopan", " appId,secret error");
                GuopanStub.sdkReady = false;
                this.stub.notifyInitFailed();
                break;
            // Code 3 is treated as a failure, the same as codes 1 and 2.
            case 3:
                Log.e("guopan", "game update");
                GuopanStub.sdkReady = false;
                this.stub.notifyInitFailed();
        }

    }
}

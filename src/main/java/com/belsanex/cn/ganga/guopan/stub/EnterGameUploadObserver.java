/*
 * Receives the result of the enter-game player-info upload (type 100) sent by RoleDataRunnable and
 * only logs it. Result code 0 is logged as success and any other code as failure.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;

final class EnterGameUploadObserver implements IGPUploadPlayerInfoObsv {
    EnterGameUploadObserver(RoleDataRunnable runnable) {
    }

    public final void onUploadFinish(GPUploadPlayerInfoResult result) {
        if (result.mResultCode == 0) {
            Log.e("guopan", "TYPE_ENTER_GAME 上报数据回调:成功");
        } else {
            Log.e("guopan", "TYPE_ENTER_GAME 上报数据回调:失败");
        }

    }
}

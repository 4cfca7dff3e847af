/*
 * Receives the result of the exit-time player-info upload (type 103) sent by GuopanExiter.exit and
 * only logs it. Result code 0 is logged as success and any other code as failure.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;

final class ExitUploadObserver implements IGPUploadPlayerInfoObsv {
    ExitUploadObserver(GuopanExiter exiter) {
    }

    public final void onUploadFinish(GPUploadPlayerInfoResult result) {
        if (result.mResultCode == 0) {
            Log.e("guopan", "TYPE_EXIT_GAME 上报数据回调:成功");
        } else {
            Log.e("guopan", "TYPE_EXIT_GAME 上报数据回调:失败");
        }

    }
}

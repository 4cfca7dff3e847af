package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;

final class EnterGameUploadObserver implements IGPUploadPlayerInfoObsv {
    EnterGameUploadObserver(RoleDataRunnable runnable) {
    }

    public final void onUploadFinish(GPUploadPlayerInfoResult result) {
        int resultCode = result.mResultCode;
        if (resultCode == 0) {
            String tag = "guopan";
            String message = "TYPE_ENTER_GAME 上报数据回调:成功";
            Log.e(tag, message);
        } else {
            String tag = "guopan";
            String message = "TYPE_ENTER_GAME 上报数据回调:失败";
            Log.e(tag, message);
        }

    }
}

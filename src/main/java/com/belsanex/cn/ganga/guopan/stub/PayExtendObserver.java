package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

final class PayExtendObserver implements IGPPayObsv {
    private GuopanPayExtend payExtend;

    PayExtendObserver(GuopanPayExtend payExtend) {
        this.payExtend = payExtend;
    }

    public final void onPayFinish(GPPayResult result) {
        if (result != null) {
            Context context = this.payExtend.context;
            ((Activity) context).runOnUiThread(new PayExtendResultRunnable(this.payExtend, result));
        }

    }
}

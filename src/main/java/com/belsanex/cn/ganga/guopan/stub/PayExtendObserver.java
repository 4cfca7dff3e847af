/*
 * Passes GuopanPayExtend's payment result to PayExtendResultRunnable on the UI thread of its
 * stored context, which must be an Activity. Null results are dropped.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

final class PayExtendObserver implements IGPPayObsv {
    private GuopanPayExtend payExtend;

    PayExtendObserver(GuopanPayExtend payExtend) {
        this.payExtend = payExtend;
    }

    public final void onPayFinish(GPPayResult result) {
        if (result != null) {
            ((Activity) this.payExtend.context).runOnUiThread(new PayExtendResultRunnable(this.payExtend, result));
        }

    }
}

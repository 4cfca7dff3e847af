/*
 * Passes GuopanCharger's payment result to PayResultRunnable on the UI thread of the charger's
 * context, which must be an Activity. A null result is ignored.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

final class PayObserver implements IGPPayObsv {
    private GuopanCharger charger;

    PayObserver(GuopanCharger charger) {
        this.charger = charger;
    }

    public final void onPayFinish(GPPayResult result) {
        if (result != null) {
            ((Activity) this.charger.context).runOnUiThread(new PayResultRunnable(this.charger, result));
        }

    }
}

package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

final class PayObserver implements IGPPayObsv {
    private GuopanCharger charger;

    PayObserver(GuopanCharger charger) {
        this.charger = charger;
    }

    public final void onPayFinish(GPPayResult result) {
        if (result != null) {
            Context context = this.charger.context;
            ((Activity) context).runOnUiThread(new PayResultRunnable(this.charger, result));
        }

    }
}

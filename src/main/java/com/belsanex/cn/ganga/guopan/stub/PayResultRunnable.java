package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPPayResult;

final class PayResultRunnable implements Runnable {
    private GuopanCharger charger;
    private final GPPayResult result;

    PayResultRunnable(GuopanCharger charger, GPPayResult result) {
        this.charger = charger;
        this.result = result;
    }

    public final void run() {
        if (this.charger.payInfo.payCallback == null) {
            return;
        }
        if (this.result.mErrCode == 0) {
            this.charger.payInfo.payCallback.onSuccess("支付成功");
        } else {
            this.charger.payInfo.payCallback.onFailed("支付失败:" + this.result.mErrCode);
        }
    }
}

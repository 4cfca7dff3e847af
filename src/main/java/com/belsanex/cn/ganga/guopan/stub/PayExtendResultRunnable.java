package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPPayResult;

final class PayExtendResultRunnable implements Runnable {
    private GuopanPayExtend payExtend;
    private final GPPayResult result;

    PayExtendResultRunnable(GuopanPayExtend payExtend, GPPayResult result) {
        this.payExtend = payExtend;
        this.result = result;
    }

    public final void run() {
        if (this.payExtend.payExtendInfo.payCallback == null) {
            return;
        }
        if (this.result.mErrCode == 0) {
            this.payExtend.payExtendInfo.payCallback.onSuccess("支付成功");
        } else {
            this.payExtend.payExtendInfo.payCallback.onFailed("支付失败:" + this.result.mErrCode);
        }
    }
}

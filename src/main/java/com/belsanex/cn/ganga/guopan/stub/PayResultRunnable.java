/*
 * Runnable that delivers one pay result to the GuopanCharger's payInfo callback when run. Its
 * static report method also serves PayExtendResultRunnable.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPPayResult;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

final class PayResultRunnable implements Runnable {
    private GuopanCharger charger;
    private final GPPayResult result;

    PayResultRunnable(GuopanCharger charger, GPPayResult result) {
        this.charger = charger;
        this.result = result;
    }

    public final void run() {
        report(this.charger.payInfo.payCallback, this.result);
    }

    // 果盘支付结果：0 成功，其他失败
    static void report(SFOnlinePayResultListener payCallback, GPPayResult result) {
        // With no callback set, the result is dropped without any notice.
        if (payCallback == null) {
            return;
        }
        if (result.mErrCode == 0) {
            payCallback.onSuccess("支付成功");
        } else {
            // The failure text carries the raw code, so error code 2 yields the failure prefix
            // followed by 2.
            payCallback.onFailed("支付失败:" + result.mErrCode);
        }
    }
}

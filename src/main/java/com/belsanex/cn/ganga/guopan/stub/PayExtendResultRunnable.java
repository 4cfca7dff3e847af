/*
 * Runnable that carries one pay result for a GuopanPayExtend. When run, it reports the result to
 * that extend's payExtendInfo callback through PayResultRunnable.report, so both pay paths map
 * results the same way.
 */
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
        PayResultRunnable.report(this.payExtend.payExtendInfo.payCallback, this.result);
    }
}

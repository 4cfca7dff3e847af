/*
 * Holder for the pay outcome. PayResultRunnable.report treats mErrCode 0 as success.
 */
package com.veltevio.sdk.access;

/** 0 支付成功, 其他为失败或取消 */
public class GPPayResult {
    public int mErrCode;
}

/*
 * Holder for the outcome of a player info upload, as one int code.
 */
package com.veltevio.sdk.access;

/** 0 上报成功 */
public class GPUploadPlayerInfoResult {
    public int mResultCode;
}

/*
 * Holder for the login outcome. GuopanUser.login succeeds only when mErrCode is 0.
 */
package com.veltevio.sdk.access;

/** 0 登录成功 */
public class GPUserResult {
    public int mErrCode;
}

package com.veltevio.sdk.access;

/** 0 成功, 1 网络错误, 2 appId/secret错误, 3 游戏需要更新 */
public class GPSDKInitResult {
    public int mInitErrCode;
}

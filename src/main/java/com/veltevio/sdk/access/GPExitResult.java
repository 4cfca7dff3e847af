/*
 * Holder for the exit outcome. ExitObserver treats mResultCode 0 as exit.
 */
package com.veltevio.sdk.access;

/** 0 退出游戏, 其他为继续游戏 */
public class GPExitResult {
    public int mResultCode;
}

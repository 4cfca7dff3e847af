/*
 * start only writes one fixed message through DebugLog.
 */
package com.veltevio.sdkf.task;

import com.veltevio.sdkf.common.DebugLog;

public class TaskRunner {
    public static void start() {
        DebugLog.log("task runner started");
    }
}

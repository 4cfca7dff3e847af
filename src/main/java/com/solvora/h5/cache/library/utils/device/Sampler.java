/*
 * Singleton that samples native heap use and this process's CPU share on the main thread. start
 * posts a self-rescheduling task; each run computes both values, passes them to the callback if
 * one is set, and posts itself again after the interval. stop removes the pending task and drops
 * the callback, so the callback must be set again after a stop. init must come before start,
 * because with the default interval of zero the task reposts immediately.
 */
package com.solvora.h5.cache.library.utils.device;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息采样: 每隔 interval 毫秒在主线程采样一次内存(native 堆已分配, MB)和本进程 CPU 占用(%).
 */
public class Sampler {

    private static final String TAG = "Sampler";
    private static final Sampler sInstance = new Sampler();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval;
    private DeviceInfoCallBack mCallBack;
    /**
     * -1 marks that no earlier sample exists, so the first CPU reading returns 0.
     */
    private long mLastCpuTicks = -1;
    private long mLastTimeNanos;

    public interface DeviceInfoCallBack {
        void onDeviceInfoChange(double memory);

        void onCPUChange(double cpu);
    }

    public static Sampler getInstance() {
        return sInstance;
    }

    /**
     * Stores the delay in milliseconds between samples.
     */
    public void init(Context context, long intervalMs) {
        mInterval = intervalMs;
    }

    public void start() {
        // Removing first keeps a repeated start from running two sampling chains at once.
        mHandler.removeCallbacks(mSampleTask);
        mHandler.post(mSampleTask);
    }

    /**
     * 停止采样并释放回调.
     */
    public void stop() {
        mHandler.removeCallbacks(mSampleTask);
        mCallBack = null;
    }

    public void setDeCallBackListener(DeviceInfoCallBack callBack) {
        mCallBack = callBack;
    }

    private final Runnable mSampleTask = new Runnable() {
        @Override
        public void run() {
            // Bytes to MB rounded to two decimals: 52,428,800 gives 50.0 and 1,572,864 gives 1.5.
            double memory = Math.round(Debug.getNativeHeapAllocatedSize() / 1024.0 / 1024.0 * 100) / 100.0;
            // CPU is sampled even with no callback, so the baseline stays current for later
            // readings.
            double cpu = sampleCpu();
            if (mCallBack != null) {
                mCallBack.onDeviceInfoChange(memory);
                mCallBack.onCPUChange(cpu);
            }
            // Reschedules even without a callback; only stop ends the chain.
            mHandler.postDelayed(this, mInterval);
        }
    };

    /**
     * 读 /proc/self/stat 的 utime+stime (单位 1/100 秒), 与上次采样之间的 CPU 占用百分比.
     */
    private double sampleCpu() {
        long ticks;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String line = reader.readLine();
            // Splitting after the ") " that closes the process name avoids spaces inside the name;
            // fields[11] and fields[12] are then utime and stime.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (IOException e) {
            Log.d(TAG, "读取CPU信息失败: " + e);
            return 0;
        }
        long now = System.nanoTime();
        double cpu = 0;
        if (mLastCpuTicks >= 0 && now > mLastTimeNanos) {
            // ticks * 1e10 / ns gives ten times the percent; e.g. 50 ticks over 1e9 ns gives 500,
            // then 50.0, and several busy cores can push it past 100.
            cpu = Math.round((ticks - mLastCpuTicks) * 1e10 / (now - mLastTimeNanos)) / 10.0;
        }
        // Baseline moves on every call, so each value covers only the time since the previous
        // sample.
        mLastCpuTicks = ticks;
        mLastTimeNanos = now;
        return cpu;
    }
}

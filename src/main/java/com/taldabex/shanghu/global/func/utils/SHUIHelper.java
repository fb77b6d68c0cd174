/*
 * Runs Runnables on the main thread through one Handler bound to the main Looper, either as soon
 * as possible or after a delay in milliseconds, and can be called from any thread.
 */
package com.taldabex.shanghu.global.func.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class SHUIHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}

package com.selvevio.sdk.log;

import android.util.Log;

/**
 * Error log of the SDK and the app, written with android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "QD_Log";

    public static void e(String msg) {
        // Log refuses a null message.
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * @param format a String.format pattern, for example "result = %s"
     */
    public static void e(String format, Object... args) {
        e(String.format(format, args));
    }
}

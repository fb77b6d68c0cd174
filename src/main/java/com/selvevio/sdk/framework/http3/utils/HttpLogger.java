package com.selvevio.sdk.framework.http3.utils;

import com.orhanobut.logger.Logger;

/**
 * Static switch for all HTTP logging. Every level method sets the tag only when logging is on, so
 * a disabled logger leaves no pending tag for the app's next log line.
 */
public class HttpLogger {

    private static boolean isLogEnable = true;

    public static String httpTag = "QD_Http_Log";

    /**
     * 网络请求log打印控制
     *
     * @param enable true 则打印网络请求相关log
     */
    public static void debug(boolean enable) {
        debug(httpTag, enable);
    }

    /**
     * 网络请求log打印控制
     *
     * @param tag    http打印log的tag
     * @param enable true 则打印网络请求相关log
     */
    public static void debug(String tag, boolean enable) {
        // The tag becomes the default for every single-argument log call made after this, from any
        // caller.
        httpTag = tag;
        isLogEnable = enable;
    }

    public static void setTag(String tag) {
        Logger.t(tag);
    }

    public static void v(String message) {
        v(httpTag, message);
    }

    public static void v(String tag, String message) {
        if (isLogEnable) {
            setTag(tag);
            Logger.v(message);
        }
    }

    public static void d(String message) {
        d(httpTag, message);
    }

    public static void d(String tag, String message) {
        if (isLogEnable) {
            setTag(tag);
            Logger.d(message);
        }
    }

    public static void i(String message) {
        i(httpTag, message);
    }

    public static void i(String tag, String message) {
        if (isLogEnable) {
            setTag(tag);
            Logger.i(message);
        }
    }

    public static void w(String message) {
        w(httpTag, message);
    }

    public static void w(String tag, String message) {
        if (isLogEnable) {
            setTag(tag);
            Logger.w(message);
        }
    }

    public static void e(String message) {
        e(httpTag, message);
    }

    public static void e(String tag, String message) {
        if (isLogEnable) {
            setTag(tag);
            Logger.e(message);
        }
    }

    /**
     * The stack trace goes to standard error through printStackTrace, not through Logger.
     */
    public static void e(Throwable throwable) {
        if (isLogEnable) {
            setTag(httpTag);
            throwable.printStackTrace();
        }
    }
}

/*
 * Reports whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as not installed.
 */
package com.taldabex.shanghu.global.webview.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断应用是否已安装
 */
public class AppAvailableUtil {

    public static boolean isAvailable(Context context, String packageName) {
        try {
            // Flag 0 asks for only the basic package info, since the result itself is never used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package com.selvevio.sdk.utils;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    /**
     * px转dp, rounded to the nearest whole dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽度 in px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Queues a runnable for the view's next animation frame through View.postOnAnimation, which
 * requires API 16.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 封装SDK 16的View.postOnAnimation调用
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {


    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

}

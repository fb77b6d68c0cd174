/*
 * Starts PushRegistService so that push registration runs in the background; the caller only
 * passes a Context.
 */
package com.taldabex.shanghu.global.func.pagecirl;

import android.content.Context;
import android.content.Intent;

import com.taldabex.shanghu.global.func.push.PushRegistService;

/**
 * @desc Service启动
 */

public class ServiceHelper {
    /**
     * 启动推送注册服务
     */
    public static final void start2PushService(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext,PushRegistService.class);
        mContext.startService(intent);
    }

}

/*
 * Acts as RongIM's location provider, but starting a location request does nothing here and never
 * calls the callback.
 */
package com.taldabex.shanghu.global.im.listener;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * 位置消息 提供者
 */

public class SHLocationProvider implements RongIM.LocationProvider {
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }
}

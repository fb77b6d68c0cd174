/*
 * Handles notifications from the RongIM push service. Whether a notification arrives or is tapped,
 * the same check runs: reconnect through the SHImManager singleton when it reports no connection.
 * Both handlers always return false.
 */
package com.taldabex.shanghu.global.im.receiver;

import android.content.Context;

import com.taldabex.shanghu.global.im.SHImManager;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * message receive listener
 */

public class SHPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // The connection check comes first so a connection attempt is made only when none is
        // reported.
        if (!SHImManager.getInstance().isConnect() ){
            SHImManager.getInstance().connect();
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        if (!SHImManager.getInstance().isConnect() ){
            SHImManager.getInstance().connect();
        }
        return false;
    }

}

package com.selvevio.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏工具
 */
public class NotificationUtil {

    private static final String SP_NAME = "qd_notification";
    private static final String SP_KEY_ID = "nextId";

    /**
     * A fresh id on every call, also across restarts of the app: the counter is kept in the
     * preferences, so a new id never replaces a notification or PendingIntent still shown.
     */
    public static synchronized int getNextNotificationId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int id = sp.getInt(SP_KEY_ID, 1);
        // Wraps to 1 instead of overflowing to negative ids.
        sp.edit().putInt(SP_KEY_ID, id == Integer.MAX_VALUE ? 1 : id + 1).apply();
        return id;
    }

    /**
     * 显示通知, playing soundUri
     *
     * @param pendingIntent sent when the notification is tapped
     * @param autoCancel    true removes the notification once it is tapped
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, String title, int smallIcon, boolean autoCancel, Uri soundUri) {
        NotificationCompat.Builder builder = newBuilder(context, pendingIntent, title, smallIcon, autoCancel);
        builder.setSound(soundUri);
        notify(context, builder.build());
    }

    /**
     * 显示通知
     *
     * @param defaultSound true plays the default notification sound, false shows it silently
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, String title, int smallIcon, boolean autoCancel, boolean defaultSound) {
        NotificationCompat.Builder builder = newBuilder(context, pendingIntent, title, smallIcon, autoCancel);
        if (defaultSound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        notify(context, builder.build());
    }

    @SuppressWarnings("deprecation")
    private static NotificationCompat.Builder newBuilder(Context context, PendingIntent pendingIntent, String title, int smallIcon, boolean autoCancel) {
        // No channel: the app targets API 23, so the system posts it on its default channel,
        // which plays the sound set on the notification.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);
    }

    private static void notify(Context context, Notification notification) {
        // The caller does not pass its id, so each notification takes the next one and none
        // replaces an earlier one.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(getNextNotificationId(context), notification);
    }
}

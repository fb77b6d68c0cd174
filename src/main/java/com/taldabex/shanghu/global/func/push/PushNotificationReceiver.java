/*
 * Receives the broadcast fired when a push notification is tapped. It reads the stored push JSON
 * and opens MainActivity with it. If no process named after the package is running, it first
 * starts MainActivity by component name and then starts it again with the JSON through PageHelper,
 * so a cold start also gets the push data.
 */
package com.taldabex.shanghu.global.func.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldabex.shanghu.global.func.pagecirl.PageHelper;

import java.util.List;

public class PushNotificationReceiver extends BroadcastReceiver {
    public static final String PUSH_NOTIFY_ACTION = "com.taldabex.shanghu.PUSH_NOTIFY_ACTION";
    private static final String PACKAGENAME = "com.taldabex.shanghu";

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(PUSH_NOTIFY_ACTION)) {
                String skipJson = intent.getStringExtra(PushMessageReceiver.INTENT_CONTENT);
                // The cold-start launch has no extras. The JSON is always delivered by the second
                // start below, whether or not the app was running.
                if (!isRunning(mContext, PACKAGENAME)) {
                    Intent intentApp = new Intent();
                    intentApp.setComponent(new ComponentName(PACKAGENAME,
                            PACKAGENAME+".MainActivity"));
                    intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentApp);
                }
                // This runs in both branches, so a tap always ends in a MainActivity start
                // carrying skipJson.
                PageHelper.start2MainActivityForPush(mContext, skipJson);
            }
        }

    }

    /**
     * The method compares process names to the package name exactly, so only the default process
     * counts. A separate ":suffix" process would not match.
     */
    public boolean isRunning(Context context, String packageName)
    {
        boolean result = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : infos)
        {
            if (rapi.processName.equals(packageName))
            {
                result = true;
                break;
            }
        }
        return result;
    }
}

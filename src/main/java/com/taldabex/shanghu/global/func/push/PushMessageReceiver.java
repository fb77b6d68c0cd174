/*
 * Handles callbacks from the Tencent XG push SDK, and only two of them do anything. A click on an
 * SDK notification opens the activity named in the click result. A pass-through text message is
 * parsed as JSON for an optional title and sound code, then shown as a local notification. Its tap
 * intent broadcasts the raw JSON to PushNotificationReceiver, which routes it on to MainActivity.
 */
package com.taldabex.shanghu.global.func.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.taldabex.shanghu.R;
import com.selvevio.sdk.utils.NotificationUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽 推送消息回调
 */
public class PushMessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * PushNotificationReceiver reads the payload back under this extra key, so the two classes
     * must agree on it.
     */
    public static final String INTENT_CONTENT = "push_content";

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        String action = message.getActivityName();
        Intent intent = new Intent();
        // The activity name from the click result is used as an Intent action, so it only resolves
        // if some activity declares a matching intent filter.
        intent.setAction(action);
        // The receiver's Context is not an Activity, so a new task is needed to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String json = message.getContent();
        // If "entity" or "alerttitle" is missing, the notification is still shown, with an empty
        // title.
        String title = "";
        Uri soundUri = null;
        try {
            JSONObject res = new JSONObject(json);
            if (res.has("entity")) {
                JSONObject entity = res.getJSONObject("entity");
                if (entity.has("alerttitle")) {
                    title = entity.getString("alerttitle");
                }
                if (entity.has("alertsound")) {
                    // getInt throws JSONException for a value that isn't numeric. The catch below
                    // then drops the whole notification.
                    int alertSound = entity.getInt("alertsound");
                    String uriString = null;
                    switch (alertSound) {
                        case 1:
                            uriString = "android.resource://com.taldabex.shanghu/" + R.raw.v0;
                            break;
                        case 2:
                            uriString = "android.resource://com.taldabex.shanghu/" + R.raw.v1;
                            break;
                        case 3:
                            uriString = "android.resource://com.taldabex.shanghu/" + R.raw.music;
                            break;
                        default:
                            break;
                    }
                    // unknown sound codes fall back to the default notification sound
                    soundUri = uriString != null ? Uri.parse(uriString) : null;
                }
            }

            // Tapping the notification sends this broadcast, with the original JSON intact, rather
            // than opening an activity directly.
            Intent in = new Intent(PushNotificationReceiver.PUSH_NOTIFY_ACTION);
            in.putExtra(INTENT_CONTENT, json);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Using setFlags replaces any flags, and FLAG_INCLUDE_STOPPED_PACKAGES lets the
                // broadcast reach the app even if it is in the stopped state. The constant exists
                // only from API 12, hence the version guard.
                in.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // A fresh request code for each notification keeps FLAG_UPDATE_CURRENT from
            // overwriting the JSON extra of an earlier, still-visible notification's
            // PendingIntent.
            PendingIntent pending = PendingIntent.getBroadcast(
                    context, NotificationUtil.getNextNotificationId(context), in,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if(soundUri!=null) {
                // With a mapped sound, that URI is passed. Otherwise the other overload is used,
                // so unmapped or absent codes take its default behaviour.
                NotificationUtil.showNotification(context, pending, title, R.drawable.sh_logo, true, soundUri);
            }else {
                NotificationUtil.showNotification(context, pending, title, R.drawable.sh_logo, true, true);
            }
        } catch (JSONException e) {
            // A message that is not valid JSON is logged and shows no notification.
            e.printStackTrace();
        }
    }
}

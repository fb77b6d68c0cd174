// Stand-in for the Tencent push SDK's receiver: hands the push server's broadcasts to the app's callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declare the subclass in the manifest with an intent filter for both actions.
 * ACTION_TEXT_MESSAGE carries a pass-through message in EXTRA_CONTENT. ACTION_RESULT carries one
 * result, its kind in EXTRA_TYPE (a TYPE_ value), with EXTRA_ERROR_CODE (0 when absent),
 * EXTRA_TAG_NAME for the tag results and EXTRA_ACTIVITY_NAME for a click.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String ACTION_RESULT = "com.tencent.android.tpush.action.RESULT";

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TAG_NAME = "tagName";
    public static final String EXTRA_ACTIVITY_NAME = "activityName";

    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_SHOWED = "showed";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SET_TAG = "setTag";
    public static final String TYPE_DELETE_TAG = "deleteTag";

    /**
     * The server's side: a pass-through message for the app of this context.
     */
    public static Intent newTextMessageIntent(Context context, String content) {
        Intent intent = new Intent(ACTION_TEXT_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CONTENT, content);
        return intent;
    }

    /**
     * The server's side: the user has tapped a push that names activityName to open.
     */
    public static Intent newClickedResultIntent(Context context, String activityName) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, TYPE_CLICKED);
        intent.putExtra(EXTRA_ACTIVITY_NAME, activityName);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TEXT_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CONTENT)));
            return;
        }
        if (!ACTION_RESULT.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_CLICKED.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra(EXTRA_ACTIVITY_NAME)));
        } else if (TYPE_SHOWED.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult());
        } else if (TYPE_REGISTER.equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult());
        } else if (TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if (TYPE_SET_TAG.equals(type)) {
            onSetTagResult(context, errorCode, tagName);
        } else if (TYPE_DELETE_TAG.equals(type)) {
            onDeleteTagResult(context, errorCode, tagName);
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}

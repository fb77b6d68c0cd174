// Stand-in for the RongCloud IM push receiver: hands the IM cloud's push broadcasts to the app's two callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

/**
 * Declare the subclass in the manifest with an intent filter for both actions. The stand-in
 * shows no notification of its own: the cloud's side sends the clicked broadcast itself.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** An IM push has arrived while this client was not connected. */
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    /** The user has tapped an IM push. */
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    private static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    private static final String EXTRA_TARGET_ID = "targetId";
    private static final String EXTRA_PUSH_CONTENT = "pushContent";

    /**
     * The cloud's side: the broadcast for one of the two actions, addressed to the app of this
     * context.
     */
    public static Intent newIntent(Context context, String action, PushNotificationMessage message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CONVERSATION_TYPE, message.getConversationType().name());
        intent.putExtra(EXTRA_TARGET_ID, message.getTargetId());
        intent.putExtra(EXTRA_PUSH_CONTENT, message.getPushContent());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                Conversation.ConversationType.valueOf(intent.getStringExtra(EXTRA_CONVERSATION_TYPE)),
                intent.getStringExtra(EXTRA_TARGET_ID),
                intent.getStringExtra(EXTRA_PUSH_CONTENT));
        // The callbacks' return values are ignored here; the library shows its own notification,
        // or opens the conversation on a tap, when they return false.
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    /**
     * @return true when the app has handled the push itself
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /**
     * @return true when the app has handled the tap itself
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}

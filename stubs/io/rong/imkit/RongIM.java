// Stand-in for the RongCloud IM kit and its cloud: what the app calls, plus deliver/reset for a caller playing the cloud.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One client of the IM cloud. Everything runs at once on the calling thread; callbacks are
 * answered before the call returns.
 */
public class RongIM {

    private static final RongIM instance = new RongIM();

    private static boolean initialized;
    private static ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    private static UserInfo currentUserInfo;

    // Options of the conversation screen, which the stand-in's plain screen does not use: only kept.
    private static boolean newComingMessageIcon;
    private static boolean unreadMessageIcon;
    private static boolean messageAttachedUserInfo;

    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheUserInfo;
    private static boolean cacheGroupInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static final Map<String, Group> groupInfoCache = new HashMap<>();

    // Called by a conversation screen, which the stand-in's plain screen does not call: only kept.
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static LocationProvider locationProvider;
    private static OnSendMessageListener sendMessageListener;

    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();

    // Newest first.
    private static final LinkedList<Conversation> conversations = new LinkedList<>();
    // Every message delivered to this client, oldest first.
    private static final List<Message> messages = new ArrayList<>();
    // Delivered while this client was not connected; handed over on the next connect.
    private static final List<Message> keptMessages = new ArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Registers the default extension module once, as the kit does when it starts.
     */
    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    /**
     * An empty token is refused with onTokenIncorrect. Any other token is accepted: the cloud's
     * tokens are the user ids themselves, so onSuccess gets the token back as the user id.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        // The status change, onSuccess and the hand-over of kept messages all happen before
        // connect returns, whereas RongCloud's kit connects asynchronously and answers the
        // callback later.
        setConnectionStatus(ConnectionStatus.CONNECTED);
        callback.onSuccess(token);
        List<Message> kept = new ArrayList<>(keptMessages);
        keptMessages.clear();
        for (Message message : kept) {
            deliver(message);
        }
    }

    // ---- the cloud's side ----

    /**
     * The cloud sends a message to this client. When connected, the message becomes the latest
     * of its conversation, the conversation's unread count goes up by one, the receive listener
     * hears it and every unread observer added for its conversation type hears the new count.
     * When not connected, the message is kept and delivered on the next successful connect.
     */
    public static void deliver(Message message) {
        if (connectionStatus != ConnectionStatus.CONNECTED) {
            keptMessages.add(message);
            return;
        }
        int unread = 1;
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == message.getConversationType()
                    && conversation.getTargetId().equals(message.getTargetId())) {
                unread += conversation.getUnreadMessageCount();
                conversations.remove(conversation);
                break;
            }
        }
        conversations.addFirst(new Conversation(message.getConversationType(), message.getTargetId(), message, unread));
        messages.add(message);

        if (receiveMessageListener != null) {
            // The second argument is always 0 here, because each message is delivered on its own;
            // RongCloud's client passes how many messages of a batch are still to come.
            receiveMessageListener.onReceived(message, 0);
        }
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> entry : new ArrayList<>(unreadObservers.entrySet())) {
            if (entry.getValue().contains(message.getConversationType())) {
                entry.getKey().onCountChanged(countUnread(entry.getValue()));
            }
        }
    }

    /**
     * Forgets everything, as a fresh install talking to an empty cloud.
     */
    public static void reset() {
        initialized = false;
        connectionStatus = ConnectionStatus.DISCONNECTED;
        currentUserInfo = null;
        newComingMessageIcon = false;
        unreadMessageIcon = false;
        messageAttachedUserInfo = false;
        userInfoProvider = null;
        groupInfoProvider = null;
        cacheUserInfo = false;
        cacheGroupInfo = false;
        userInfoCache.clear();
        groupInfoCache.clear();
        conversationBehaviorListener = null;
        locationProvider = null;
        sendMessageListener = null;
        conversationListBehaviorListener = null;
        receiveMessageListener = null;
        connectionStatusListener = null;
        unreadObservers.clear();
        conversations.clear();
        messages.clear();
        keptMessages.clear();
        RongExtensionManager.getInstance().clear();
    }

    // ---- listeners and providers ----

    /**
     * @param isCacheUserInfo true keeps each card the provider gives (and each refreshed card),
     *                        so the provider is asked only for ids not kept yet
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * @param isCacheGroupInfo as for setUserInfoProvider
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    // ---- connection ----

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Leaves the cloud; a later connect with the same token comes back as the same user.
     */
    public void disconnect() {
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Leaves the cloud and forgets the current user's card.
     */
    public void logout() {
        // Here logout differs from disconnect only by dropping the current user's card; in
        // RongCloud's kit, logout also stops push notifications, which disconnect keeps.
        currentUserInfo = null;
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Only CONNECTED and DISCONNECTED ever reach the listener here, and only when the status
     * changes; RongCloud's client also reports states such as CONNECTING, NETWORK_UNAVAILABLE and
     * KICKED_OFFLINE_BY_OTHER_CLIENT.
     */
    private static void setConnectionStatus(ConnectionStatus status) {
        if (connectionStatus != status) {
            connectionStatus = status;
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(status);
            }
        }
    }

    // ---- user and group cards ----

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /**
     * The card the IM screens show for a user: the kept one, otherwise the provider's (null
     * without a provider).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /**
     * The card the IM screens show for a group, found as in getUserInfo.
     */
    public Group getGroupInfo(String groupId) {
        Group group = groupInfoCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupInfoCache.put(groupId, group);
            }
        }
        return group;
    }

    /**
     * Replaces the kept card; without caching there is none to replace.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (cacheUserInfo) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (cacheGroupInfo) {
            groupInfoCache.put(group.getId(), group);
        }
    }

    // ---- conversations and unread counts ----

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    /**
     * The observer hears the unread count of these conversation types each time it changes.
     * Adding it again replaces its types.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... conversationTypes) {
        unreadObservers.put(observer, Arrays.asList(conversationTypes));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /**
     * The unread messages of these conversation types; NOT_CONNECTED when not connected.
     */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... conversationTypes) {
        if (connectionStatus != ConnectionStatus.CONNECTED) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(countUnread(Arrays.asList(conversationTypes)));
    }

    private static int countUnread(List<Conversation.ConversationType> conversationTypes) {
        int count = 0;
        for (Conversation conversation : conversations) {
            if (conversationTypes.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    /**
     * The conversations this client has had messages in, newest first.
     */
    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /**
     * The messages delivered in one conversation, oldest first.
     */
    public List<Message> getMessages(Conversation.ConversationType conversationType, String targetId) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * Opens the conversation screen with an ACTION_VIEW intent for
     * rong://&lt;package&gt;/conversation/&lt;type in lower case&gt;?targetId=..&amp;title=..
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(context.getPackageName())
                .appendPath("conversation")
                .appendPath(conversationType.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // ---- what the app implements ----

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /**
     * Asked by a conversation screen for the place to send in a location message.
     */
    public interface LocationProvider {

        void onStartLocation(Context context, LocationCallback locationCallback);

        interface LocationCallback {

            void onSuccess(double latitude, double longitude, String poi);

            void onFailure(String msg);
        }
    }

    /**
     * Taps in a conversation screen; true means the app has handled the tap.
     */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);
    }

    /**
     * Taps in the conversation list; true means the app has handled the tap, false lets the list
     * open the conversation.
     */
    public interface ConversationListBehaviorListener {

        boolean onConversationClick(Context context, View view, Conversation conversation);
    }

    /**
     * Asked before a conversation screen sends a message: returns the message to send, or null
     * to send nothing.
     */
    public interface OnSendMessageListener {

        Message onSend(Message message);
    }
}

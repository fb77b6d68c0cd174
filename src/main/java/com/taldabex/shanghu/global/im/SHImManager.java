/*
 * Singleton around the RongIM SDK. Construction initializes the SDK and loads the persisted user
 * and group maps and their lookup counters from ImUserCacheManager. connect stores the token, logs
 * out any live session and starts the SDK connect. On success it sets the current user, registers
 * providers and listeners, and registers itself as the unread observer, whose callback fans counts
 * out to ImListener entries. getUserInfo and getGroupInfo answer from the cached maps and post
 * refresh events when an id is missing or has been looked up too often. updateUserInfo and
 * updateGroupInfo store fresh data and reset the counters.
 */
package com.taldabex.shanghu.global.im;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taldabex.shanghu.SHApplication;
import com.taldabex.shanghu.global.constant.eventbus.RequestImGroupInfoEvent;
import com.taldabex.shanghu.global.constant.eventbus.RequestImUserInfoEvent;
import com.taldabex.shanghu.global.func.cache.filecache.ImUserCacheManager;
import com.taldabex.shanghu.global.func.userinfo.UserBean;
import com.taldabex.shanghu.global.func.userinfo.UserInfoUtil;
import com.taldabex.shanghu.global.func.utils.SHUIHelper;
import com.taldabex.shanghu.global.im.bean.SHIMGroupBean;
import com.taldabex.shanghu.global.im.bean.SHIMUserBean;
import com.taldabex.shanghu.global.im.listener.SHConnectionStatusListener;
import com.taldabex.shanghu.global.im.listener.SHConversationBehaviorListener;
import com.taldabex.shanghu.global.im.listener.SHConversationListBehaviorListener;
import com.taldabex.shanghu.global.im.listener.SHGroupProvider;
import com.taldabex.shanghu.global.im.listener.SHLocationProvider;
import com.taldabex.shanghu.global.im.listener.SHOnReceiveMessageListener;
import com.taldabex.shanghu.global.im.listener.SHOnSendMessageListener;
import com.taldabex.shanghu.global.im.listener.SHUserProvider;
import com.taldabex.shanghu.global.im.plugin.SHExtensionModule;
import com.selvevio.sdk.eventbus.EventBusManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SHImManager implements IUnReadMessageObserver {

    private static SHImManager instance;

    /**
     * The first call runs the constructor, which calls RongIM.init, so the SDK is initialized the
     * first time this accessor is used.
     */
    public static SHImManager getInstance() {
        if (instance == null) {
            synchronized (SHImManager.class) {
                if (instance == null) {
                    instance = new SHImManager();
                }
            }
        }
        return instance;
    }

    private SHImManager() {
        RongIM.init(SHApplication.getContext());
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        imListeners = new ArrayList<>();
        // These maps come from the cache manager; every change made here is written back through
        // its save methods so it survives restarts.
        userInfoMap = ImUserCacheManager.getInstance().getUserMap();
        userRequestMap = ImUserCacheManager.getInstance().getUserRequest();
        groupMap = ImUserCacheManager.getInstance().getGroupMap();
        groupRequestMap = ImUserCacheManager.getInstance().getGroupRequest();
    }


    /**
     * 未读消息数
     */
    private int unreadCount = 0;

    public int getUnreadCount() {
        return unreadCount;
    }

    //未读变化监听
    private List<ImListener> imListeners;

    public void addImListener(ImListener imListener) {
        // Duplicates are ignored, so a listener added twice is notified once per change.
        if (!imListeners.contains(imListener)) {
            imListeners.add(imListener);
        }
    }

    public void removeImListener(ImListener imListener) {
        if (imListeners.contains(imListener)) {
            imListeners.remove(imListener);
        }
    }


    /**
     * 通知未读消息条数
     *
     * @param count
     */
    private void notifyUnReadCount(int count) {
        for (ImListener listener : imListeners) {
            // Null entries are skipped, since addImListener does not reject null.
            if (listener != null) {
                listener.onUnReadCountChanged(count);
            }
        }
    }


    /**
     * 保存融云token
     */
    private String imToken;

    private void setImToken(String token) {
        // The token is kept in memory and also persisted, and the persisted copy is what connect()
        // without arguments reads.
        imToken = token;
        ImUserCacheManager.getInstance().saveImUserToken(token);
    }

    private void removeImToken() {
        // Clears both the in-memory and the persisted token.
        imToken = null;
        ImUserCacheManager.getInstance().removeImUserToken();
    }

    public boolean isConnect() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
        // Only CONNECTED counts, so a connecting or suspended session is treated as not connected
        // and is not logged out first.
        return status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }


    /**
     * 建立连接（连接Rong）
     */
    public void connect() {
        // Reconnects with the persisted token; if no token is saved, or it is empty, this does
        // nothing.
        String imToken = ImUserCacheManager.getInstance().getImUserToken();
        if (!TextUtils.isEmpty(imToken)) {
            connect(imToken);
        }
    }

    /**
     * 建立连接
     *
     * @param token
     */
    public void connect(final String token) {

        // Persisted before connecting, so even a failed attempt leaves this token for later
        // reconnects.
        setImToken(token);

        //判断当前是否已连接，已连接则logout
        if (isConnect()) {
            // A live session is logged out first so that the new token's session replaces it.
            RongIM.getInstance().logout();
        }

        //建立连接
        SHUIHelper.post(new Runnable() {
            @Override
            public void run() {

                // This connect is issued from a Runnable posted through SHUIHelper, not inline, so
                // it is queued after the logout above.
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        // On a bad token or any other error the failure is only logged: no
                        // listeners are registered and the unread count is left as it was.
                        Log.e("rong init token", "onTokenIncorrect");
                    }

                    @Override
                    public void onSuccess(String userId) {
                        Log.e("rong init token success", userId);

                        // Providers, listeners and the unread observer are registered only after a
                        // successful connect, so the user-info and unread callbacks work only once
                        // connected.
                        setCurrentUserInfo();
                        setConnectedListener();
                        getRongUnreadCount();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("rong init token", errorCode.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 建立连接成功后设置各类监听
     */
    private void setConnectedListener() {
        //群名片相关
        RongIM.setGroupInfoProvider(new SHGroupProvider(), true);
        //用户名片相关
        RongIM.setUserInfoProvider(new SHUserProvider(), true);
        //消息行为监听
        RongIM.setConversationBehaviorListener(new SHConversationBehaviorListener());
        //会话列表行为监听
        RongIM.setConversationListBehaviorListener(new SHConversationListBehaviorListener());
        //位置提供者
        RongIM.setLocationProvider(new SHLocationProvider());
        //消息监听
        RongIM.setOnReceiveMessageListener(new SHOnReceiveMessageListener());
        //发送消息监听
        RongIM.getInstance().setSendMessageListener(new SHOnSendMessageListener());
        //连接状态变化监听
        RongIM.setConnectionStatusListener(new SHConnectionStatusListener());
        //未读消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION);
        //替换扩展面板
        setMyExtensionModule();
    }

    /**
     * Replaces the SDK's default extension module with SHExtensionModule. When the list is null or
     * holds no default module, nothing is registered. After the first swap, later connects find no
     * default module and leave the list unchanged, so the custom module is not added twice.
     */
    private void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SHExtensionModule());
            }
        }
    }

    /**
     * 设置当前用户信息
     */
    private void setCurrentUserInfo() {
        // The current user is set only when logged in with a non-empty cloud user id; a null head
        // image URL becomes a null portrait Uri.
        if (UserInfoUtil.getInstance().isLogin()) {
            UserBean userInfo = UserInfoUtil.getInstance().getUser();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getRongCloudUserId())) {
                String targetId = userInfo.getRongCloudUserId();
                String name = userInfo.getShortName();
                String image = userInfo.getHeadImageUrl();
                UserInfo selfUser = new UserInfo(targetId, name, image == null ? null : Uri.parse(image));
                RongIM.getInstance().setCurrentUserInfo(selfUser);
            }
        }
        // Runs whether or not a user was set, so messages carry sender info in either case.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    /**
     * 用于消息消息及角标管理
     */
    private static final Conversation.ConversationType UnreadTypes[] = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};

    /**
     * 获取当前未读条数
     */
    private void getRongUnreadCount() {
        // Seeds unreadCount for private, group and discussion conversations. It only updates the
        // field and does not notify listeners, and on error the previous value stays.
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unreadCount = count;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, UnreadTypes);
    }


    /**
     * 断开连接
     */
    public void disconnect() {
        // Stops unread callbacks and drops the connection but keeps the saved token, so connect()
        // without arguments can resume the session.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        RongIM.getInstance().disconnect();
    }

    /**
     * 退出
     */
    public void logout() {
        // Unlike disconnect, this also clears the token, so connect() without arguments does
        // nothing until a new token is given.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        removeImToken();
        RongIM.getInstance().logout();
    }

    /**
     * 用户信息
     */
    private Map<String, SHIMUserBean> userInfoMap;
    /**
     * Per user id, the number of cached lookups since the last update; updateUserInfo resets it to
     * 1.
     */
    private Map<String, Integer> userRequestMap;

    /**
     * 群信息
     */
    private Map<String, SHIMGroupBean> groupMap;
    /**
     * Per group id, the same lookup counter, reset to 1 by updateGroupInfo.
     */
    private Map<String, Integer> groupRequestMap;

    /**
     * 获取用户信息
     *
     * @param targetId
     * @return
     */
    public UserInfo getUserInfo(String targetId) {
        // For an id not in the map, this returns null and posts a RequestImUserInfoEvent. For a
        // cached id, the counter is read as at least 1, stored plus one and persisted. Starting
        // from 1 after an update, lookups one to ten read 1 through 10 and post nothing. The
        // eleventh reads 11 and posts a refresh request, and every later lookup keeps posting
        // until updateUserInfo resets the counter.
        UserInfo userInfo = null;
        if (userInfoMap.containsKey(targetId)) {
            Integer times = userRequestMap.get(targetId);
            if (times == null || times < 1) {
                times = 1;
            }
            userRequestMap.put(targetId, times + 1);
            Log.e("getuserinfo", targetId + "-" + times);

            ImUserCacheManager.getInstance().saveUserRequest(userRequestMap);
            if (times > 10) {
                EventBusManager.getInstance().post(new RequestImUserInfoEvent(targetId));
            }
            // Cached info is returned even when a refresh request has just been posted.
            userInfo = userInfoMap.get(targetId).toRongUserInfo();
        } else {
            EventBusManager.getInstance().post(new RequestImUserInfoEvent(targetId));
        }
        return userInfo;
    }

    /**
     * Follows the same counting rule as getUserInfo, using groupRequestMap and
     * RequestImGroupInfoEvent. It returns null for an unknown id and the cached group otherwise.
     */
    public Group getGroupInfo(String targetId) {
        Group group = null;
        if (groupMap.containsKey(targetId)) {
            Integer times = groupRequestMap.get(targetId);
            if (times == null || times < 1) {
                times = 1;
            }
            groupRequestMap.put(targetId, times + 1);
            Log.e("getgroupinfo", targetId + "-" + times);

            ImUserCacheManager.getInstance().saveGroupRequest(groupRequestMap);
            if (times > 10) {
                EventBusManager.getInstance().post(new RequestImGroupInfoEvent(targetId));
            }
            group = groupMap.get(targetId).toRongGroup();
        } else {
            EventBusManager.getInstance().post(new RequestImGroupInfoEvent(targetId));
        }
        return group;
    }


    /**
     * 更新用户信息
     *
     * @param shimUserBean
     */
    public void updateUserInfo(SHIMUserBean shimUserBean) {
        // Refreshes the SDK's own cache, stores the bean under its cloud id and resets the counter
        // to 1, so the next ten lookups post no refresh. Both maps are then persisted.
        RongIM.getInstance().refreshUserInfoCache(shimUserBean.toRongUserInfo());
        userInfoMap.put(shimUserBean.getRongCloudId(), shimUserBean);
        userRequestMap.put(shimUserBean.getRongCloudId(), 1);
        ImUserCacheManager.getInstance().saveUserMap(userInfoMap);
        ImUserCacheManager.getInstance().saveUserRequest(userRequestMap);
    }

    /**
     * 更新群组信息
     *
     * @param shimGroupBean
     */
    public void updateGroupInfo(SHIMGroupBean shimGroupBean) {
        // Same as updateUserInfo, but keyed by room id and using the group cache and counters.
        RongIM.getInstance().refreshGroupInfoCache(shimGroupBean.toRongGroup());
        groupMap.put(shimGroupBean.getRoomId(), shimGroupBean);
        groupRequestMap.put(shimGroupBean.getRoomId(), 1);

        ImUserCacheManager.getInstance().saveGroupMap(groupMap);
        ImUserCacheManager.getInstance().saveGroupRequest(groupRequestMap);
    }

    @Override
    public void onCountChanged(int count) {
        // Called by the SDK for the conversation types registered after connecting; it stores the
        // count first and then notifies every listener.
        unreadCount = count;
        notifyUnReadCount(count);
    }

    /**
     * Implemented by screens that show the unread badge; they register through addImListener and
     * should remove themselves when done.
     */
    public interface ImListener {
        void onUnReadCountChanged(int count);
    }
}

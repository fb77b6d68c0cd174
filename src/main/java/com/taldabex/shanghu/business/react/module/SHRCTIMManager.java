/*
 * Bridges JavaScript to chat: opening the conversation list, starting a private chat, connecting
 * and logging out through SHImManager, pushing user and group info, and reading the unread count.
 * User and group data arrive as JSON strings and are parsed with fastjson into SHIMUserBean and
 * SHIMGroupBean before being handed to SHImManager.
 */
package com.taldabex.shanghu.business.react.module;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.taldabex.shanghu.global.im.SHImManager;
import com.taldabex.shanghu.global.im.bean.SHIMGroupBean;
import com.taldabex.shanghu.global.im.bean.SHIMUserBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class SHRCTIMManager extends ReactContextBaseJavaModule {
    /**
     * 构造方法
     */
    public SHRCTIMManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SHRCTIMManager";
    }


    @ReactMethod
    public void openChatList() {
        PageHelper.start2ConversationList(getCurrentActivity());
    }

    @ReactMethod
    public void chatWithTargetId(String targetId) {
        // Opens a private conversation with the given target id, using a fixed title string.
        RongIM.getInstance().startConversation(getCurrentActivity(), Conversation.ConversationType.PRIVATE, targetId, "测试");
    }

    @ReactMethod
    public void connect(String token) {
        SHImManager.getInstance().connect(token);
    }

    @ReactMethod
    public void disConnect() {
        SHImManager.getInstance().logout();
    }

    @ReactMethod
    public void setUserInfo(String userBeanString) {
        // fastjson fills only the SHIMUserBean properties whose names match keys in the JSON
        // string.
        SHIMUserBean shimUserBean = JSON.parseObject(userBeanString, SHIMUserBean.class);
        SHImManager.getInstance().updateUserInfo(shimUserBean);

    }

    @ReactMethod
    public void setGroupInfo(String groupString) {
        // Same parsing rule as setUserInfo, applied to SHIMGroupBean.
        SHIMGroupBean shimGroupBean = JSON.parseObject(groupString, SHIMGroupBean.class);
        SHImManager.getInstance().updateGroupInfo(shimGroupBean);
    }

    @ReactMethod
    public void getUnreadCount(Callback callback) {
        int unreadCount = SHImManager.getInstance().getUnreadCount();
        // The count is read synchronously and returned through the callback.
        callback.invoke(unreadCount);
    }
}

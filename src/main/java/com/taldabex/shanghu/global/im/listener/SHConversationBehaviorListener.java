/*
 * Conversation-screen listener that handles neither portrait clicks nor message clicks itself.
 * Both callbacks return false, so the IM library's default action runs.
 */
package com.taldabex.shanghu.global.im.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面行为监听，返回false由IM默认处理
 */

public class SHConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }
}

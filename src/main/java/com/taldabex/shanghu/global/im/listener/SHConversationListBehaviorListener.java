/*
 * Conversation-list listener whose click callback returns false, so every tap falls through to the
 * library's default behaviour.
 */
package com.taldabex.shanghu.global.im.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表行为监听，返回false由IM默认打开会话
 */

public class SHConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    @Override
    public boolean onConversationClick(Context context, View view, Conversation conversation) {
        return false;
    }
}

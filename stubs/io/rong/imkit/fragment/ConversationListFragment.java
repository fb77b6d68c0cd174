// Stand-in for the RongCloud IM kit's conversation list: one plain row per conversation the stand-in keeps.
package io.rong.imkit.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Each row reads "title: latest message (unread count)", the title being the user's or group's
 * name from RongIM's cards, or the target id without one. A tap goes to the conversation list
 * behaviour listener; unless it returns true, the conversation opens.
 */
public class ConversationListFragment extends PlainRowsFragment {

    @Override
    protected void addRows() {
        for (final Conversation conversation : RongIM.getInstance().getConversationList()) {
            final String title = titleOf(conversation);
            // Rows are plain text here; the library's list also shows portraits and times.
            TextView row = addRow(title + ": " + conversation.getLatestMessage().getContent()
                    + " (" + conversation.getUnreadMessageCount() + ")");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
                    if (listener == null || !listener.onConversationClick(context, v, conversation)) {
                        RongIM.getInstance().startConversation(context, conversation.getConversationType(), conversation.getTargetId(), title);
                    }
                }
            });
        }
    }

    private String titleOf(Conversation conversation) {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            name = userInfo != null ? userInfo.getName() : null;
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            name = group != null ? group.getName() : null;
        }
        return TextUtils.isEmpty(name) ? conversation.getTargetId() : name;
    }
}

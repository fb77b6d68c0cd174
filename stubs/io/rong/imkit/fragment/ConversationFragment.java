// Stand-in for the RongCloud IM kit's conversation screen: one plain row per message of the conversation the stand-in keeps.
package io.rong.imkit.fragment;

import android.net.Uri;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Shows the conversation that its activity's address names
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..), oldest message first.
 */
public class ConversationFragment extends PlainRowsFragment {

    @Override
    protected void addRows() {
        Uri uri = getActivity().getIntent().getData();
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        // Each message becomes one plain text row, unlike the library's screen with bubbles,
        // portraits and an input bar.
        for (Message message : RongIM.getInstance().getMessages(type, uri.getQueryParameter("targetId"))) {
            addRow(message.getContent());
        }
    }
}

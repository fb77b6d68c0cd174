// Stand-in for the RongCloud IM kit's conversation screen: one plain row per message of the conversation the stand-in keeps.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Shows the conversation that its activity's address names
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..), oldest message first.
 */
public class ConversationFragment extends Fragment {

    private LinearLayout listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so the messages are current when shown again.
        listView.removeAllViews();
        Uri uri = getActivity().getIntent().getData();
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        for (Message message : RongIM.getInstance().getMessages(type, uri.getQueryParameter("targetId"))) {
            TextView row = new TextView(getActivity());
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(message.getContent());
            listView.addView(row);
        }
    }
}

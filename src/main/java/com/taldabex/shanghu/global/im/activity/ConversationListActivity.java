/*
 * Screen that places the IM library's conversation list fragment inside the titled base activity
 * under the fixed title "消息".
 */
package com.taldabex.shanghu.global.im.activity;

import android.os.Bundle;

import com.taldabex.shanghu.R;
import com.taldabex.shanghu.framework.activity.SHTitleBaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 会话列表
 */
public class ConversationListActivity extends SHTitleBaseActivity {

    @Override
    protected int getQdContentView() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // replace keeps exactly one list fragment in the conversation_list container.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.conversation_list, new ConversationListFragment())
            .commit();
    }

    /**
     * The remaining base-class hooks are left empty, because the fragment loads and shows the list
     * itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}

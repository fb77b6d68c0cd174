/*
 * Screen that places the IM library's conversation fragment inside the titled base activity and
 * takes its title from the data URI of the launching Intent.
 */
package com.taldabex.shanghu.global.im.activity;

import android.os.Bundle;

import com.taldabex.shanghu.R;
import com.taldabex.shanghu.framework.activity.SHTitleBaseActivity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话页面，IM打开rong://包名/conversation/类型?targetId=..&title=..时进入
 */
public class ConversationActivity extends SHTitleBaseActivity {

    @Override
    protected int getQdContentView() {
        return R.layout.activity_conversation;
    }

    @Override
    protected String getTitleText() {
        // Requires the launching Intent to carry a data URI. If that URI has no title parameter,
        // the title is null.
        return getIntent().getData().getQueryParameter("title");
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // replace, not add, so the conversation container holds exactly one fragment.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.conversation, new ConversationFragment())
            .commit();
    }

    /**
     * The remaining base-class hooks have nothing to do, because the fragment does all the work.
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

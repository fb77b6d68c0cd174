/*
 * Supplies RongIM with group details by passing the requested group id to the SHImManager
 * singleton and returning its result unchanged.
 */
package com.taldabex.shanghu.global.im.listener;

import com.taldabex.shanghu.global.im.SHImManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * Group message HeadImg,nickName,property provider
 */

public class SHGroupProvider implements RongIM.GroupInfoProvider {

    @Override
    public Group getGroupInfo(String groupId) {
        return SHImManager.getInstance().getGroupInfo(groupId);
    }
}

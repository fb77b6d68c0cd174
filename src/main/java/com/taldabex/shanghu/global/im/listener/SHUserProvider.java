/*
 * Supplies RongIM with user details by passing the requested user id to the SHImManager singleton
 * and returning its answer.
 */
package com.taldabex.shanghu.global.im.listener;

import com.taldabex.shanghu.global.im.SHImManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Single chat heading provider
 */

public class SHUserProvider implements RongIM.UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String userId) {
        return SHImManager.getInstance().getUserInfo(userId);
    }
}

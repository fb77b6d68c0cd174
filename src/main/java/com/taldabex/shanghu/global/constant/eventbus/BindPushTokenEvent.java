/*
 * Carries a push token as an event payload. The token is set once in the constructor and has no
 * setter.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 绑定推送token
 *
 */

public class BindPushTokenEvent extends BaseBean {

    private String token;

    public BindPushTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

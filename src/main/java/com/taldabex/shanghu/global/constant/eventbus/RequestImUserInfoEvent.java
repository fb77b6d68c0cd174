/*
 * Event payload naming the IM user, by target id, whose info should be requested. The id is set
 * only at construction.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 请求Im用户信息
 *
 */

public class RequestImUserInfoEvent extends BaseBean {

    private String targetId;

    public RequestImUserInfoEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}

/*
 * Event payload naming the IM group whose info should be requested. The id is set only in the
 * constructor.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 请求IM 群组信息
 *
 */

public class RequestImGroupInfoEvent extends BaseBean {

    private String groupId;

    public RequestImGroupInfoEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}

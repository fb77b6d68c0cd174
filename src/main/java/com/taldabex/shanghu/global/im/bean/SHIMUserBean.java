/*
 * Serializable user record for the IM library. Its id, display name and image URL are filled by
 * name and turned into the library's UserInfo on demand.
 */
package com.taldabex.shanghu.global.im.bean;

import android.net.Uri;

import java.io.Serializable;

import io.rong.imlib.model.UserInfo;

/**
 * IM用户信息，由JS传来的json按字段名填充，缓存在本地
 */
public class SHIMUserBean implements Serializable {

    private String rongCloudId;
    private String shortName;
    private String headImageUrl;

    public String getRongCloudId() {
        return rongCloudId;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public UserInfo toRongUserInfo() {
        // Builds a new UserInfo on each call, with shortName as the display name. A null image URL
        // becomes a null portrait instead of reaching Uri.parse.
        return new UserInfo(rongCloudId, shortName, headImageUrl == null ? null : Uri.parse(headImageUrl));
    }
}

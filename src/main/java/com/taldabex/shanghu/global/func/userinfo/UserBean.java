/*
 * Serializable holder for the logged-in user's fields, with a plain getter and setter for each
 * field and no logic of its own.
 */
package com.taldabex.shanghu.global.func.userinfo;

import java.io.Serializable;

/**
 * 登录用户，由JS保存的json按字段名填充
 */
public class UserBean implements Serializable {

    /**
     * Because the JSON is mapped onto these fields by name, renaming a field breaks that mapping.
     * Any key missing from the JSON leaves its field null.
     */
    private String puserId;
    private String providerId;
    private String rongCloudUserId;
    private String shortName;
    private String headImageUrl;

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getRongCloudUserId() {
        return rongCloudUserId;
    }

    public void setRongCloudUserId(String rongCloudUserId) {
        this.rongCloudUserId = rongCloudUserId;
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
}

/*
 * Bean holding the numeric app code that an H5 page sends when it asks whether an app is
 * installed, with the known codes kept as constants. The wrapper type lets appNameType be null.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebAppTypeEntity extends BaseBean {
    public final static int TypeAlipay = 0;
    public final static int TypeWeixin = 1;
    public final static int TypeQQ = 3;

    private Integer appNameType;

    public Integer getAppNameType() {
        return appNameType;
    }

    public void setAppNameType(Integer appNameType) {
        this.appNameType = appNameType;
    }
}

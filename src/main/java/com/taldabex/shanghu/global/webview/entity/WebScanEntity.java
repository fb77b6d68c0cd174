/*
 * Bean with the H5 page's flag for whether a scan should return its data. The Boolean wrapper
 * allows the flag to be null.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebScanEntity extends BaseBean {
    private Boolean isGetReturnData;

    public Boolean getIsGetReturnData() {
        return isGetReturnData;
    }

    public void setIsGetReturnData(Boolean isGetReturnData) {
        this.isGetReturnData = isGetReturnData;
    }
}

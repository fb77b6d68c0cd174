/*
 * Bean carrying the skip string an H5 page sends, which is handed unchanged to the listener.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebSkipModelEntity extends BaseBean {
    private String skip;

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}

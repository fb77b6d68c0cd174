/*
 * One web menu entry holding only its name, which is shown in the menu and passed back as the
 * entity of MenuClickAction.
 */
package com.taldabex.shanghu.global.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * H5设置的菜单项，点击时把菜单名回传给H5
 */
public class WebMenuBean extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

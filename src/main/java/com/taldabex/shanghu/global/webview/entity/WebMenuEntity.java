/*
 * Bean wrapping the list of WebMenuBean items an H5 page sends for a menu. The menu module passes
 * this list on exactly as it was received.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.taldabex.shanghu.global.webview.bean.WebMenuBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WebMenuEntity extends BaseBean {


    private List<WebMenuBean> menuList;

    public List<WebMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<WebMenuBean> menuList) {
        this.menuList = menuList;
    }
}

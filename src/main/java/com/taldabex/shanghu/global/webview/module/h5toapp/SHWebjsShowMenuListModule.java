/*
 * Handles jsShowMenuList by handing the page's list of WebMenuBean items to the host's onShowMenu.
 * The callback goes unused.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.taldabex.shanghu.global.webview.entity.WebMenuEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsShowMenuListModule extends SHWebQDBridgeFuncModule<WebMenuEntity> {

    public SHWebjsShowMenuListModule() {
        super(WebMenuEntity.class);
    }

    @Override
    public void doAction(WebMenuEntity bean, CallBackFunction callBack) {
        if (webActionListener != null) {
            // The list is passed exactly as received, possibly null or empty, so onShowMenu must
            // cope with both.
            webActionListener.onShowMenu(bean.getMenuList());
        }
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsShowMenuList;
    }

}

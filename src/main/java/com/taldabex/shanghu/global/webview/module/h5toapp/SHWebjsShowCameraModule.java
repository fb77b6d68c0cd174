/*
 * Handles jsShowCamera by passing the requested image count and image type from the bean to the
 * host's onSelectAlum. Nothing is sent back through the callback.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.taldabex.shanghu.global.webview.entity.WebImageTypeEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsShowCameraModule extends SHWebQDBridgeFuncModule<WebImageTypeEntity> {

    public SHWebjsShowCameraModule() {
        super(WebImageTypeEntity.class);
    }


    @Override
    public void doAction(WebImageTypeEntity bean, CallBackFunction callBack) {
        // With no listener the request is silently dropped, and no error reaches the page.
        if (webActionListener != null) {
            webActionListener.onSelectAlum(bean.getImageNum(), bean.getImageType());
        }
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsShowCamera;
    }

}

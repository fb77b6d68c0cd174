/*
 * Handles the jsIsIntallApp request by passing the page's app code, which may be null, to the
 * host's onIsInstallApp. The callback is never invoked here, so any answer must reach the page by
 * another route.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.taldabex.shanghu.global.webview.entity.WebAppTypeEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsIsIntallAppModule extends SHWebQDBridgeFuncModule<WebAppTypeEntity> {

    public SHWebjsIsIntallAppModule() {
        super(WebAppTypeEntity.class);
    }

    @Override
    public void doAction(WebAppTypeEntity bean, CallBackFunction callBack) {
        if (webActionListener != null) {
            webActionListener.onIsInstallApp(bean.getAppNameType());
        }
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsIsInstallApp;
    }
}

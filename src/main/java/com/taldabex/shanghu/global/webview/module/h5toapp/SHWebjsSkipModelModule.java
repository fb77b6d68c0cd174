/*
 * Handles jsSkipModel by forwarding the page's skip string unchanged to the host's onSkipModel,
 * leaving its meaning to the host. The callback is never called.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.taldabex.shanghu.global.webview.entity.WebSkipModelEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsSkipModelModule extends SHWebQDBridgeFuncModule<WebSkipModelEntity> {

    public SHWebjsSkipModelModule() {
        super(WebSkipModelEntity.class);
    }

    @Override
    public void doAction(WebSkipModelEntity bean, CallBackFunction callBack) {
        // Without a listener the request does nothing, and the page is not told.
        if (webActionListener != null) {
            webActionListener.onSkipModel(bean.getSkip());
        }
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsSkipModel;
    }

}

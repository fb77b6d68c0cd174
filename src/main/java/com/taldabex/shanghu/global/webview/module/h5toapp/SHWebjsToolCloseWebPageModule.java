/*
 * Handles jsToolCloseWebPage, which takes no parameters, by asking the host to close through
 * onClose. The callback is never invoked, and nothing happens when no listener is set.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncNullModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsToolCloseWebPageModule extends SHWebQDBridgeFuncNullModule {

    @Override
    public void doAction(CallBackFunction callBack) {
        if (webActionListener != null) {
            webActionListener.onClose();
        }
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsToolCloseWebPage;
    }

}

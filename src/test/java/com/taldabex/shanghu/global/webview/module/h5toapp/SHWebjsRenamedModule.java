/*
 * A bridge module whose class name carries jsRenamed while getAction reports jsNewName; sending
 * jsRenamed must only toast, so doAction's "ran" reply never reaches the page.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncNullModule;

/** A module whose action name no longer matches its class name. */
public class SHWebjsRenamedModule extends SHWebQDBridgeFuncNullModule {
    @Override
    public void doAction(CallBackFunction callBack) {
        callBack.onCallBack("ran");
    }

    @Override
    public String getAction() {
        return "jsNewName";
    }
}

/*
 * Adapter for bridge handlers that need no payload: the data is parsed as a BaseBean, which is
 * then dropped, so subclasses only implement the callback-only doAction.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp.base;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public abstract class SHWebQDBridgeFuncNullModule extends SHWebQDBridgeFuncModule<BaseBean> {
    public SHWebQDBridgeFuncNullModule() {
        super(BaseBean.class);
    }

    @Override
    public void doAction(BaseBean baseBean, CallBackFunction callBackFunction) {
        this.doAction(callBackFunction);
    }

    public abstract void doAction(CallBackFunction callBack);
}

/*
 * Handles jsToolDialNumber by passing the page's number and the current activity to
 * PageHelper.start2CallbyPhone. It uses neither the listener nor the callback.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.taldabex.shanghu.global.webview.entity.WebCallEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsToolDialNumberModule extends SHWebQDBridgeFuncModule<WebCallEntity> {

    public SHWebjsToolDialNumberModule() {
        super(WebCallEntity.class);
    }

    @Override
    public void doAction(WebCallEntity bean, CallBackFunction callBack) {
        // The number string is passed on unchecked, and mContext must be an Activity for the cast
        // to succeed.
        PageHelper.start2CallbyPhone((Activity) mContext, bean.getkQDDialNum());
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsToolDialNumber;
    }

}

/*
 * Handles jsShowSMS by passing the message body and recipients from the page to
 * PageHelper.Send2SMSActivity. It acts directly instead of going through the listener, and it
 * sends no reply.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.taldabex.shanghu.global.webview.entity.WebSMSEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsShowSMSModule extends SHWebQDBridgeFuncModule<WebSMSEntity> {

    public SHWebjsShowSMSModule() {
        super(WebSMSEntity.class);
    }

    @Override
    public void doAction(WebSMSEntity bean, CallBackFunction callBack) {
        // mContext is cast to Activity, so this module must be given an activity, as
        // SHBridgeManager does.
        PageHelper.Send2SMSActivity((Activity) mContext, bean.getBody(), bean.getMobiles());
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsShowSMS;
    }

}

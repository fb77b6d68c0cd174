/*
 * Base for bridge handlers called from web pages: doAction stores the caller's context and
 * web-action listener on the instance, then passes the raw data and callback to the inherited
 * doParse.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp.base;

import android.content.Context;

import com.taldabex.shanghu.global.webview.module.SHBridgeManager;
import com.selvevio.uicomp.widget.jsbridge.BaseBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public abstract class SHWebQDBridgeFuncModule<T> extends BaseBridgeFuncModule<T> {
    protected Context mContext;
    protected SHBridgeManager.WebActionListener webActionListener;

    public SHWebQDBridgeFuncModule(Class<T> classT) {
        super(classT);
    }

    /**
     * The fields are set before doParse so that subclass code reached during parsing sees this
     * call's context, and each call overwrites the values left by the previous one.
     */
    public void doAction(Context context, SHBridgeManager.WebActionListener webActionListener, String data, CallBackFunction callBackFunction) {
        this.mContext = context;
        this.webActionListener = webActionListener;
        doParse(data, callBackFunction);
    }
}

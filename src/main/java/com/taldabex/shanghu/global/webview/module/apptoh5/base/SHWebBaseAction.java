/*
 * Base class for app-to-H5 messages. Subclasses supply a map through getParams, and sendAction
 * serialises that map with fastjson and pushes it to the page through the "webviewCallback"
 * handler.
 */
package com.taldabex.shanghu.global.webview.module.apptoh5.base;

import com.alibaba.fastjson.JSON;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

import java.util.HashMap;

public abstract class SHWebBaseAction {

    private BridgeWebView webview;

    public SHWebBaseAction(BridgeWebView webview) {
        this.webview = webview;
    }

    public void sendAction() {
        // getParams is called anew on every send. The page's reply is ignored, so sending is
        // one-way.
        webview.callHandler("webviewCallback", JSON.toJSONString(getParams()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // do nothing ,just send handler to h5
            }
        });
    }

    public abstract HashMap<String, Object> getParams();
}

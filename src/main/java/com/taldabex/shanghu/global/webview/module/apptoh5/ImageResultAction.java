/*
 * App-to-page action that delivers the chosen images. getParams builds a new map on each call,
 * with the send-image action name under "action" and the ImageCallbackBean under "entity".
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.bean.ImageCallbackBean;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class ImageResultAction extends SHWebBaseAction {

    private ImageCallbackBean entity;

    public ImageResultAction(BridgeWebView webview, ImageCallbackBean entity) {
        super(webview);
        this.entity = entity;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("action", SHWebActionNameConstant.AppToH5.ActionSendImage);
        // The bean is put in directly, so changes made to it before the map is used also appear in
        // the map.
        result.put("entity", entity);
        return result;
    }
}

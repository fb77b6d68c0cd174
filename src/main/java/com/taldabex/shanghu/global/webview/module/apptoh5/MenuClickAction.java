/*
 * App-to-page action that reports a menu tap. getParams builds a new map on each call, with the
 * click-menu action name under "action" and the tapped WebMenuBean under "entity".
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.bean.WebMenuBean;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class MenuClickAction extends SHWebBaseAction {

    private WebMenuBean menu;

    public MenuClickAction(BridgeWebView webview, WebMenuBean menu) {
        super(webview);
        this.menu = menu;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("action", SHWebActionNameConstant.AppToH5.ActionClickMenu);
        // The bean goes in as is, so whatever name it holds when the map is used is what gets
        // sent.
        result.put("entity", menu);
        return result;
    }
}

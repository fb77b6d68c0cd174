/*
 * Reports to the H5 page whether an app is installed. getParams puts the action name, the app code
 * and the install flag into one flat map, which SHWebBaseAction sends as JSON.
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class AppAvailableAction extends SHWebBaseAction {

    private Integer appNameType;
    private Boolean isInstall;

    public AppAvailableAction(BridgeWebView webview, Integer appNameType, Boolean isInstall) {
        super(webview);
        this.appNameType = appNameType;
        this.isInstall = isInstall;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("action", SHWebActionNameConstant.AppToH5.ActionIsInstallApp);
        result.put("appNameType", appNameType);
        // The page must read the key "isIntall". Unlike the other actions, these values sit at the
        // top level with no "entity" map.
        result.put("isIntall", isInstall);
        return result;
    }
}

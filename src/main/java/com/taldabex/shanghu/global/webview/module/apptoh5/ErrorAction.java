/*
 * Sends an error report to the H5 page under the action "result", nesting the code and the message
 * inside an "entity" map.
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class ErrorAction extends SHWebBaseAction {

    private String errorCode,msg;

    public ErrorAction(BridgeWebView webview, String errorCode,String msg) {
        super(webview);
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("action", SHWebActionNameConstant.AppToH5.ActionErrorResult);
        Map<String, Object> errorInfo = new HashMap<>();
        errorInfo.put("errorCode",errorCode);
        // A null msg is replaced by "error", so the map always has a message text. A null
        // errorCode is put in as null.
        errorInfo.put("msg", msg==null?"error":msg);
        result.put("entity",errorInfo);
        return result;
    }
}

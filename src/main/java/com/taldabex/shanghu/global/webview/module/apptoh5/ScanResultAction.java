/*
 * Returns scanned text to the H5 page. getParams tags the message with the action "scanResult" and
 * nests the text under entity.scannerTextKey, giving
 * {"action":"scanResult","entity":{"scannerTextKey":"..."}}.
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class ScanResultAction extends SHWebBaseAction {

    private String scannerTextKey;

    public ScanResultAction(BridgeWebView webview, String scannerTextKey) {
        super(webview);
        this.scannerTextKey = scannerTextKey;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("action", SHWebActionNameConstant.AppToH5.ActionScanResult);
        Map<String,Object> scannerInfo = new HashMap<>();
        // The text is stored as given, and a null value is not replaced.
        scannerInfo.put("scannerTextKey", scannerTextKey);
        result.put("entity", scannerInfo);
        return result;
    }
}

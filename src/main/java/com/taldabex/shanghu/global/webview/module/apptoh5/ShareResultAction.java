/*
 * Tells the H5 page how a share ended. It sends the action "shareResult" with the share type and
 * the outcome nested under "entity".
 */
package com.taldabex.shanghu.global.webview.module.apptoh5;

import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.apptoh5.base.SHWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class ShareResultAction extends SHWebBaseAction {

    private String shareType;
    private String shareResult;
    /**
     * The constructor takes shareType first and shareResult second. Each value ends up under the
     * map key of the same name.
     */
    public ShareResultAction(BridgeWebView webview,String shareType,String shareResult) {
        super(webview);
        this.shareResult = shareResult;
        this.shareType = shareType;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("action",SHWebActionNameConstant.AppToH5.ActionShareResult);

        Map<String, Object> paramsInfo = new HashMap<>();
        // Both strings are copied in unchanged, and nulls stay as null entries.
        paramsInfo.put("shareType",shareType);
        paramsInfo.put("shareResult",shareResult);
        result.put("entity",paramsInfo);
        return result;
    }
}

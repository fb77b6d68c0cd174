/*
 * Handles jsShowScannerQRCode by passing the page's return-data flag and WebActivity.SCAN_REQUEST
 * to PageHelper.start2ScanActivity. The callback is unused, so any scan result must reach the page
 * another way.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.taldabex.shanghu.global.webview.activity.WebActivity;
import com.taldabex.shanghu.global.webview.entity.WebScanEntity;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

public class SHWebjsShowScannerQRCodeModule extends SHWebQDBridgeFuncModule<WebScanEntity> {

    public SHWebjsShowScannerQRCodeModule() {
        super(WebScanEntity.class);
    }


    @Override
    public void doAction(WebScanEntity bean, CallBackFunction callBack) {
        // The Boolean flag is passed through unchanged and may be null. mContext must be an
        // Activity for the cast to succeed.
        PageHelper.start2ScanActivity((Activity) mContext, bean.getIsGetReturnData(), WebActivity.SCAN_REQUEST);
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsShowScannerQRCode;
    }

}

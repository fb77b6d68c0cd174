/*
 * Answers the jsAppInfo request at once through the callback with a JSON object of platform,
 * device name and app version. It needs no input, so it extends the null-parameter module base.
 */
package com.taldabex.shanghu.global.webview.module.h5toapp;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taldabex.shanghu.SHApplication;
import com.taldabex.shanghu.global.webview.module.SHWebActionNameConstant;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncNullModule;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class SHWebjsAppInfoModule extends SHWebQDBridgeFuncNullModule {
    @Override
    public void doAction(CallBackFunction callBack) {
        // This is always "android", which lets a page tell platforms apart.
        String qdPlatform = "android";
        String qdDevice = Build.DEVICE;
        // The version name is read through SHApplication's context, not the calling activity.
        String qdVersion = PackageUtil.getVersionName(SHApplication.getContext());

        Map<String, String> paramsCommon = new HashMap<>();
        paramsCommon.put("qdDevice", qdDevice);
        paramsCommon.put("qdPlatform", qdPlatform);
        paramsCommon.put("qdVersion", qdVersion);

        callBack.onCallBack(JSON.toJSONString(paramsCommon));
    }

    @Override
    public String getAction() {
        return SHWebActionNameConstant.H5ToApp.FuncJsAppInfo;
    }

}

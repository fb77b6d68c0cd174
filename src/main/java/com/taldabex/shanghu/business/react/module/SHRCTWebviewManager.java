/*
 * Passes a URL from React Native JavaScript to PageHelper.start2WebActivity, together with the
 * React context's current activity.
 */
package com.taldabex.shanghu.business.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.global.func.pagecirl.PageHelper;

public class SHRCTWebviewManager extends ReactContextBaseJavaModule {
    public SHRCTWebviewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return "SHRCTWebviewManager";
    }

    @ReactMethod
    public void openWeb(String urlSt){
        // getCurrentActivity() is null when no activity is attached to the React context.
        PageHelper.start2WebActivity(getCurrentActivity(),urlSt);
    }
}

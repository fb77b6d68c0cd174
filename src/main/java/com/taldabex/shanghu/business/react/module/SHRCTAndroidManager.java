/*
 * Exposes to JavaScript, under the name SHRCTAndroidManager, one method that finishes whichever
 * activity is currently in front.
 */
package com.taldabex.shanghu.business.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SHRCTAndroidManager extends ReactContextBaseJavaModule {
    /**
     * 构造方法
     */
    public SHRCTAndroidManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        // JavaScript looks the module up by this string.
        return "SHRCTAndroidManager";
    }


    @ReactMethod
    public void finishActivity() {
        getCurrentActivity().finish();
    }

}

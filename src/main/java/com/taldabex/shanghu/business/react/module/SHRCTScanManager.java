/*
 * Starts ScanActivity for JavaScript and carries results in both directions. In return mode, the
 * scanned code comes back through onActivityResult under request code 1021 and is passed to the
 * callback saved by showScanView. In the other mode, JavaScript handles the posted code itself and
 * reports the outcome with onScanSuccess or onScanFail. Both post a ScanResultEvent, which
 * ScanActivity uses to close or resume scanning.
 */
package com.taldabex.shanghu.business.react.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.business.home.activity.ScanActivity;
import com.taldabex.shanghu.global.constant.eventbus.ScanResultEvent;
import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * 扫一扫组件
 */
public class SHRCTScanManager extends ReactContextBaseJavaModule {
    private static final int ScanRequestCode = 1021;
    /**
     * Only the most recent showScanView callback is kept; a newer call replaces it.
     */
    private Callback mScanCallback;

    /**
     * 构造方法
     */
    public SHRCTScanManager(final ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(new BaseActivityEventListener() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // A canceled scan sends nothing back, so the saved callback is invoked only for
                // RESULT_OK under this request code.
                if (requestCode == ScanRequestCode && resultCode == Activity.RESULT_OK) {
                    if (mScanCallback != null) {
                        String result = data.getStringExtra(ScanActivity.ScanResult);
                        mScanCallback.invoke(result);
                    }

                }
            }
        });
    }

    @Override
    public String getName() {
        return "SHRCTScanManager";
    }


    /**
     *扫一扫
     * @param isGetReturnData 是否是直接返回模式,true则返回扫描结果
     */
    @ReactMethod
    public void showScanView(boolean isGetReturnData, Callback callback) {
        Activity activity = getCurrentActivity();
        // With no activity, or one that is finishing, no scan screen starts and the callback is
        // not kept.
        if (activity != null && !activity.isFinishing()) {
            mScanCallback = callback;
            PageHelper.start2ScanActivity(activity, isGetReturnData, ScanRequestCode);
        }

    }

    /**
     * 扫描请求成功
     */
    @ReactMethod
    public void onScanSuccess() {
        // The message is empty on success because ScanActivity reads it only on failure.
        EventBusManager.getInstance().post(new ScanResultEvent(true, ""));
    }

    /**
     * 扫描请求失败
     */
    @ReactMethod
    public void onScanFail(String msg) {
        EventBusManager.getInstance().post(new ScanResultEvent(false, msg));
    }
}

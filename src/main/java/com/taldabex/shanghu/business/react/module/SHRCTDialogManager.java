/*
 * Shows toasts and a single reusable loading HUD for JavaScript; the HUD is created on the first
 * showDialog call and afterwards only relabeled and shown again.
 */
package com.taldabex.shanghu.business.react.module;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;

public class SHRCTDialogManager extends ReactContextBaseJavaModule {
    /**
     * 构造方法
     */
    public SHRCTDialogManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SHRCTDialogManager";
    }


    @ReactMethod
    public void showToast(String content, boolean isSuccess) {
        Toast.makeText(getReactApplicationContext() , content , Toast.LENGTH_SHORT).show();
    }


    /**
     * Kept across calls so that repeated showDialog calls reuse one HUD instead of creating a new
     * one each time.
     */
    KProgressHUD kProgressHUD = null;

    @ReactMethod
    public void showDialog(String msg) {
        if (kProgressHUD == null) {
            kProgressHUD = DialogUtil.showLoading(getCurrentActivity(), msg);
        } else {
            kProgressHUD.setLabel(msg);
            kProgressHUD.show();
        }
    }

    @ReactMethod
    public void dismissDialog() {
        // Dismissal is skipped when no HUD has been created yet or it is already hidden.
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }
}

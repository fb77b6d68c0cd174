/*
 * Wraps phone calling behind a confirmation step. callPhone shows a confirm dialog holding the
 * number. Only after the positive button does it check that the SIM is ready, request CALL_PHONE
 * through the permission helper and start the call intent. Without a ready SIM it shows a short
 * toast instead and asks for no permission.
 */
package com.taldabex.shanghu.global.func.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

public class PhoneUtil {

    /**
     * 判断SIM卡是否存在
     *
     * @param context
     */
    public static boolean isExistsSIMCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as present, so absent, locked, PIN-required and unknown
        // states all return false.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 拨打电话，若无SIM卡则弹Toast提示
     *
     * @param activity
     * @param phoneNumber
     */
    public static void callPhone(final Activity activity, String phoneNumber) {
        // Delegates with a fixed default dialog title; the number is also the dialog message.
        callPhone(activity, "提示", phoneNumber);
    }

    /**
     * 拨打电话提示框，若无SIM卡则弹Toast提示
     *
     * @param activity
     * @param title
     * @param phoneNumber
     */
    public static void callPhone(final Activity activity, String title, final String phoneNumber) {
        DialogUtil.showConfirm(activity, title, phoneNumber, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // The SIM check runs when the user confirms, not when the dialog opens, so it
                // reflects the state at tap time.
                if (isExistsSIMCard(activity)) {
                    MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
                        @Override
                        public void onPermissionResultSuccess() {
                            Intent intent = new Intent();
                            // ACTION_CALL with a tel: URI places the call directly instead of only
                            // opening the dialer, which is why CALL_PHONE is required.
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phoneNumber));
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(activity, "请插入SIM卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

/*
 * Runtime permission helpers for activities and fragments, plus a lookup of failure toasts. Each
 * checkDangerousPermissions overload asks the platform whether one permission is granted; if not,
 * it starts a system request, so the answer arrives later in onRequestPermissionsResult. The
 * callback overloads first store the IMaterialPermissionsResult on a BaseActivity or BaseFragment
 * for that handler to use. permissionsMessage is a separate step that shows a message for a
 * permission the user refused.
 */
package com.selvevio.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.fragment.BaseFragment;

/**
 * 功能:(Manifest.permission的一些权限申请)
 */

public class MaterialPermissions implements DangerousPermissions, com.selvevio.sdk.permission.RequestCode {

    /*************************************************
     * Android6.0以后特定一些权限需要动态申请,
     * 详情请参考https://developer.android.com/training/permissions/requesting.html
     *************************************************************************************************************************************/


    /**
     * <p>
     * 默认不回调权限申请结果的方法，需要自己在onRequestPermissionsResult接口中捕获权限申请结果处理逻辑
     * </p>
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Activity activity, int requestCode, @Permission String permission) {
        // Returns true at once when already granted. Otherwise it starts a request with the
        // caller's code and returns false, and the outcome reaches the activity's
        // onRequestPermissionsResult under that requestCode.
        boolean result = false;
        int status = ContextCompat.checkSelfPermission(activity, permission);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return result;
        } else {
            result = true;
        }
        return result;
    }

    /***
     *  回调处理权限申请结果
     * @param activity
     * @param permission
     * @param iMaterialPermissionsResult
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkDangerousPermissions(Activity activity, @Permission String permission, IMaterialPermissionsResult iMaterialPermissionsResult){
        try {
            // The cast requires a BaseActivity; any other activity throws ClassCastException,
            // which is logged, and then no request is made and no callback runs.
            BaseActivity baseActivity = (BaseActivity) activity;
            // The callback is stored before the check so it is already in place when the
            // asynchronous result arrives.
            baseActivity.setIMaterialPermissionsResult(iMaterialPermissionsResult);

            int status = ContextCompat.checkSelfPermission(baseActivity, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                // This overload always uses request code 100; the caller cannot choose it.
                ActivityCompat.requestPermissions(baseActivity, new String[]{permission}, 100);
            } else if (null != iMaterialPermissionsResult) {
                // When the permission is already granted, success is reported synchronously and no
                // request dialog appears.
                iMaterialPermissionsResult.onPermissionResultSuccess();
            }
        }catch (ClassCastException ex){
            Log.e("MaterialPermissions", ex.getMessage());
        }
    }

    /**
     * <p>
     * 向Fragment注册申请结果回调，已授权时返回true
     * </p>
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Fragment fragment, int requestCode, @Permission String permission, IMaterialPermissionsResult iMaterialPermissionsResult) {
        // result stays false after a failed cast as well as for a pending request, so false alone
        // does not mean the permission was denied.
        boolean result = false;
        try {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.setIMaterialPermissionsResult(iMaterialPermissionsResult);
            int status = ContextCompat.checkSelfPermission(baseFragment.getContext(), permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                // Fragment.requestPermissions routes the result to this fragment's
                // onRequestPermissionsResult rather than to its activity's.
                baseFragment.requestPermissions(new String[]{permission}, requestCode);
                return result;
            } else {
                result = true;
            }
        }catch (ClassCastException ex){
            Log.e("MaterialPermissions", ex.getMessage());
        }
        return result;
    }

    /**
     * <p>
     * 默认不回调权限申请结果的方法，需要自己在onRequestPermissionsResult接口中捕获权限申请结果处理逻辑
     * </p>
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkDangerousPermissions(Fragment fragment, int requestCode, @Permission String permission) {
        boolean result = false;
        // Same flow as the activity variant without registering a callback; the check uses the
        // fragment's context, which getContext returns only while the fragment is attached.
        int status = ContextCompat.checkSelfPermission(fragment.getContext(), permission);
        if (status != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
            return result;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 弹出权限申请失败对应的弹出信息
     *
     * @param context    上下文
     * @param permission 对应权限标识
     */
    public static void permissionsMessage(Context context, String permission) {
        // Groups permissions by family (location, contacts, phone and call log, camera, storage,
        // microphone, SMS), each group sharing one short toast; any other string shows nothing. A
        // switch on a null String throws NullPointerException, so permission must be non-null.
        switch (permission) {
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_FINE_LOCATION":
                Toast.makeText(context, "\u672a\u6388\u6743\u8bbf\u95ee\u5f53\u524d\u4f4d\u7f6e\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.WRITE_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
            case "android.permission.READ_CONTACTS":
                Toast.makeText(context, "\u672a\u6388\u6743\u8bbf\u95ee\u901a\u8baf\u5f55\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.READ_CALL_LOG":
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                Toast.makeText(context, "\u672a\u6388\u6743\u624b\u673a\u901a\u8bdd\u76f8\u5173\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.CAMERA":
                Toast.makeText(context, "\u672a\u6388\u6743\u76f8\u673a\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                Toast.makeText(context, "\u672a\u6388\u6743SD\u5361\u8bbf\u95ee\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.RECORD_AUDIO":
                Toast.makeText(context, "\u672a\u6388\u6743\u9ea6\u514b\u98ce\u8bbf\u95ee\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_WAP_PUSH":
            case "android.permission.RECEIVE_MMS":
            case "android.permission.RECEIVE_SMS":
            case "android.permission.SEND_SMS":
            case "android.permission.READ_CELL_BROADCASTS":
                Toast.makeText(context, "\u672a\u6388\u6743\u77ed\u4fe1\u76f8\u5173\u6743\u9650,\u8bf7\u8bbe\u7f6e\u5e94\u7528\u5141\u8bb8\u8bbf\u95ee\u8be5\u6743\u9650", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Marker annotation with no members, retention or target; nothing in this class reads it.
     */
    public @interface RequestCode {
    }

    public @interface Permission {
    }
}

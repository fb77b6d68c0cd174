/*
 * Gathers static helpers that build Intents and start screens: the web page, the conversation
 * list, the main screen (plain or carrying push data), SMS and phone dialing, and the QR scanner.
 * The SMS and call paths first ask for a dangerous permission through MaterialPermissions and only
 * start the Intent from the success callback. The scanner is started for a result, so the calling
 * Activity receives the answer under its own request code.
 */
package com.taldabex.shanghu.global.func.pagecirl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.business.home.activity.ScanActivity;
import com.taldabex.shanghu.global.im.activity.ConversationListActivity;
import com.taldabex.shanghu.global.webview.activity.WebActivity;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

/**
 * @desc Activity跳转工具
 * @remark 每个模块的Activity跳转和参数传递，应该都封装到这里。应该按照模块封装，相当于是每个模块各自的微模块也应该有个统一的跳转接口模块，就合成在此
 */

public class PageHelper {
    /**
     * 去webactivity
     *
     * @param context 弹起页面的backgroud
     * @param url     h5页面的url
     */
    public static final void start2WebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // WebActivity reads the page address from the "url" extra, so this key must match what
        // that activity looks up.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 去在线沟通界面
     *
     * @param context
     */
    public static final void start2ConversationList(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param mContext
     * @param skipJson是从推送中接收的跳转json串
     */
    public static void start2MainActivityForPush(Context mContext, String skipJson) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        // The raw push JSON travels under "skipJson" for MainActivity to act on.
        // PushNotificationReceiver calls this from a broadcast context.
        intent.putExtra("skipJson", skipJson);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-Activity
        // Context such as a receiver. Without it the call fails there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void start2MainActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 发短信页面
     *
     * @param activity
     * @param message
     * @param phones
     */
    public static void Send2SMSActivity(final Activity activity, final String message, final String phones) {
        // Only the success callback is implemented, so if SEND_SMS is refused nothing happens and
        // the caller gets no signal.
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.SEND_SMS, new IMaterialPermissionsResult() {
            public void onPermissionResultSuccess() {
                // "phones" goes straight after the "smsto:" scheme, so the caller must give
                // recipients in a form the SMS app accepts.
                Uri u = Uri.parse("smsto:" + phones);
                Intent it = new Intent(Intent.ACTION_SENDTO, u);
                it.putExtra("sms_body", message);
                activity.startActivity(it);
            }
        });
    }

    /**
     * 去拨打电话页面
     */
    public static void start2CallbyPhone(final Activity activity, String phone) {
        // The number is turned into a tel: URI, for example "123" becomes "tel:123", and the
        // permission-checked dial path is reused.
        final String url = "tel:" + phone;
        start2CallbyUrl(activity, url);
    }

    /**
     * 拨打电话（注意权限的申请）
     *
     * @param activity
     * @param url
     */
    public static void start2CallbyUrl(final Activity activity, final String url) {
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
            public void onPermissionResultSuccess() {
                // The call starts only once CALL_PHONE is granted. On refusal no call is placed.
                start2CallbyUrlPermissionOK(activity, url);
            }
        });
    }

    /**
     * 拨打电话页面
     */
    public static void start2CallbyUrlPermissionOK(Activity activity, String url) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of showing the dialer, which is why CALL_PHONE is
        // needed. This method does no permission check itself, so direct callers must already hold
        // it.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 跳转到扫描二维码，传值返回类
     *
     * @param mContext
     */
    public static void start2ScanActivity(Activity mContext, Boolean isGetReturnData, final int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, ScanActivity.class);
        intent.putExtra("isGetReturnData", isGetReturnData);
        // The scanner's answer comes back to mContext.onActivityResult under requestCode.
        mContext.startActivityForResult(intent, requestCode);
    }

}

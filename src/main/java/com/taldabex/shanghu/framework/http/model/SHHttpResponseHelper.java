/*
 * Acts on a response and returns a flag to the calling model. On success it shows the server's
 * toast text, if there is any, and returns false. On failure, code 406 or 401 returns true with no
 * UI, and a code containing 410 returns false. Any other failing code either shows the server
 * message and returns true or, when isCustomError is set, returns false.
 */
package com.taldabex.shanghu.framework.http.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.shanghu.SHApplication;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;

public class SHHttpResponseHelper {

    /**
     * 网络请求后对于特殊返回值的处理
     */
    public static boolean dealResponse(QDResponse response, boolean isCustomError) {

        boolean isHandled = true;

        if (response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getToast())) {
                //showToast
                Toast.makeText(SHApplication.getContext(), response.getToast(), Toast.LENGTH_SHORT).show();
            }
            isHandled = false;

        } else {
            // Codes 406 and 401 must match exactly, while 410 is a substring test, and they are
            // checked in this order; getCode() must not be null.
            if (response.getCode().equals("406") || response.getCode().equals("401")) {
                //用户未登录或者登陆异常
                return isHandled;
            } else if (response.getCode().contains("410")) {
                //用户账号失效
                showAccountForbiddenDialog();
                isHandled = false;
            } else {

                if (!isCustomError) {
                    //需要默认处理的提示
                    Toast.makeText(QDHttpClient.getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    return isHandled;
                }
                isHandled = false;
            }
        }

        return isHandled;

    }


    private static void showAccountForbiddenDialog() {
    }

    private static void showDialog() {
    }


}

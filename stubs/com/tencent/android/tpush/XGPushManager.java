// Stand-in for the Tencent push SDK's registration and its push server: a token per install, or a failure the server side asks for.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPushManager";
    private static final String PREFS_NAME = "xg_push";
    private static final String PREFS_TOKEN = "token";

    /** errCode of onFail while the server refuses registration. */
    public static final int ERROR_REGISTER_REFUSED = -1;

    private static volatile boolean refuseRegistration;

    /**
     * The server's side: while true, each registration fails with
     * onFail(null, ERROR_REGISTER_REFUSED, message). Off at start.
     */
    public static void setRefuseRegistration(boolean refuse) {
        refuseRegistration = refuse;
    }

    /**
     * Registers this install. The server's answer comes on the main thread: onSuccess(token, 0),
     * the token being made once per install (a random UUID kept in the preferences
     * "xg_push"), or onFail while the server refuses registration.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final boolean refused = refuseRegistration;
        final String token = refused ? null : tokenOf(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refused) {
                    if (XGPushConfig.isDebug()) {
                        Log.d(TAG, "registration refused");
                    }
                    callback.onFail(null, ERROR_REGISTER_REFUSED, "registration refused by the push server");
                } else {
                    if (XGPushConfig.isDebug()) {
                        Log.d(TAG, "registered, token " + token);
                    }
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    private static synchronized String tokenOf(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(PREFS_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_TOKEN, token).apply();
        }
        return token;
    }
}

/*
 * Receives RongIM connection status changes and only logs each status message at error level; the
 * empty switch reacts to nothing.
 */
package com.taldabex.shanghu.global.im.listener;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Connect Server Listener
 */

public class SHConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.e("rong status", connectionStatus.getMessage());
        switch (connectionStatus) {
            default:
                break;
        }
    }
}

/*
 * Listens for incoming RongIM messages and returns false for each one without reading it or the
 * count left.
 */
package com.taldabex.shanghu.global.im.listener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * message receive listener
 */

public class SHOnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        return false;
    }
}

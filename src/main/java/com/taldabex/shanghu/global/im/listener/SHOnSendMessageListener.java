/*
 * Send hook that returns each outgoing message unchanged, so messages go out exactly as composed.
 */
package com.taldabex.shanghu.global.im.listener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

/**
 * 发送消息监听，原样发送
 */

public class SHOnSendMessageListener implements RongIM.OnSendMessageListener {
    @Override
    public Message onSend(Message message) {
        return message;
    }
}

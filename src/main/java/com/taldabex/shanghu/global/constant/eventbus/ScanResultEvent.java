/*
 * Event that carries whether a scanned result passed its check, plus a message. Both fields are
 * set once in the constructor and only read afterwards.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 扫码结果的校验结果
 *
 */

public class ScanResultEvent extends BaseBean {
    private boolean success;
    private String msg;

    public ScanResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

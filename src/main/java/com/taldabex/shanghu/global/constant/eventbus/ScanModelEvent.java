/*
 * Event payload carrying a scan result code. It is set once at construction and read through
 * getCode.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 广播扫码结果
 *
 */

public class ScanModelEvent extends BaseBean{
    private String code;
    public ScanModelEvent(String code){
        this.code=code;
    }

    public String getCode() {
        return code;
    }
}

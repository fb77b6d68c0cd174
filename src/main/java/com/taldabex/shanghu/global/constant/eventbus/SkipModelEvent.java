/*
 * Event payload carrying the module to jump to. The constructor's code argument is stored as
 * skipModel.
 */
package com.taldabex.shanghu.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 扫码或其他跳转模块
 *
 */

public class SkipModelEvent extends BaseBean {
    private String skipModel;
    public SkipModelEvent(String code){
        this.skipModel=code;

    }

    public String getSkipModel() {
        return skipModel;
    }
}

/*
 * Adds request options on top of RequestSettings, with setters that return this so several options
 * can be chained in one expression.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.request.RequestSettings;

/**
 * 请求设置
 */

public class BaseRequestSettings extends RequestSettings {

    private boolean isCustomError = false;//错误提示，是否自定义

    /**
     * Read by the models' request(): when true, a call made while isRequesting is still set is
     * dropped instead of sent.
     */
    private boolean isNeedLock = false;//多次触发请求，是否锁定，为true时，锁定，不能重复请求

    public boolean isNeedLock() {
        return isNeedLock;
    }

    public BaseRequestSettings setNeedLock(boolean needLock) {
        isNeedLock = needLock;
        return this;
    }

    public boolean isCustomError() {
        return isCustomError;
    }

    public BaseRequestSettings setCustomError(boolean customError) {
        isCustomError = customError;
        return this;
    }
}

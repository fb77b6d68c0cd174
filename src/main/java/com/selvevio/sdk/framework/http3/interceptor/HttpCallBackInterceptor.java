/*
 * Base class for hooks around an HTTP call: before sending, on network or cache success and error,
 * on parse errors, after completion, during upload and download progress, and when converting a
 * successful response. Every hook here returns false, so a subclass overrides only the ones it
 * needs.
 */
package com.selvevio.sdk.framework.http3.interceptor;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;

import okhttp3.Call;

/**
 * @Description 回调拦截器
 */
public abstract class HttpCallBackInterceptor {

    public boolean onInterceptorBefore(BaseRequest request) {
        return false;
    }

    public boolean onInterceptorSuccess(QDResponse response) {
        return false;
    }

    public boolean onInterceptorCacheSuccess(QDResponse response) {
        return false;
    }

    public boolean onInterceptorError(QDResponseError response, String msg) {
        return false;
    }

    public boolean onInterceptorCacheError(Call call, Exception e) {
        return false;
    }

    public boolean onInterceptorparseError(Call call, Exception e) {
        return false;
    }

    public boolean onInterceptorAfter(QDResponse response, Exception exception) {
        return false;
    }

    /**
     * The progress hooks receive the bytes done, the total bytes, a progress value and the
     * measured speed.
     */
    public boolean upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        return false;
    }

    public boolean downloadProgress(long currentSize, long totalSize, float progress,
        long networkSpeed) {
        return false;
    }

    /**
     * Unlike the other hooks, this one may throw any Exception out to its caller.
     */
    public boolean interceptorConvertSuccess(QDResponse response) throws Exception {
        return false;
    }
}

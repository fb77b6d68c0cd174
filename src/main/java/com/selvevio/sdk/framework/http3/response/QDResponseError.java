/*
 * Immutable description of a failed request: the OkHttp call, the response if there was one, the
 * exception and a message.
 */
package com.selvevio.sdk.framework.http3.response;

import com.selvevio.sdk.framework.http3.code.QDHttpCodeManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求失败的结果：有响应时错误码为HTTP状态码，否则由异常得出
 */
public final class QDResponseError {

    private final Call okCall;
    private final Response okResponse;
    private final Exception exception;
    private final String msg;

    public QDResponseError(Call okCall, Response okResponse, Exception exception, String msg) {
        this.okCall = okCall;
        this.okResponse = okResponse;
        this.exception = exception;
        this.msg = msg;
    }

    public int code() {
        if (okResponse != null) return okResponse.code();
        // Without a response, for example on a timeout, the code comes from QDHttpCodeManager's
        // mapping of the exception.
        return QDHttpCodeManager.getInstance().getHttpErrorExcepton(exception).getErrorCode();
    }

    public String getMsg() {
        return msg;
    }
}

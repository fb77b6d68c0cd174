/*
 * Contract for one network request: run it asynchronously through a callback or synchronously with
 * the response body as a String, cancel it, query its state, or clone it into a fresh call for the
 * same request.
 */
package com.selvevio.sdk.framework.http3.call;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

/**
 * 一次网络请求
 */
public interface Call<T> {

    /** 异步执行，结果回调给callback */
    void execute(QDAbsCallback<T> callback);

    /** 同步执行 */
    QDResponse<String> execute() throws Exception;

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    BaseRequest getBaseRequest();
}

/*
 * Sends one POST request per call to request() and passes each of its events on to the caller's
 * callback, parsing the body into the subclass's type argument T. The request object and a
 * settings object with a random UUID tag are built once in the constructor and reused by every
 * call. cancelRequest cancels by that tag. request() validates, loads Params() and the settings
 * into the request, wraps the caller's callback and sends it. isRequesting is set in onBefore and
 * cleared in onAfter, and it acts as the lock when the settings ask for one.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.util.UUID;

import okhttp3.Call;

/**
 * 基本请求Model ，继承此类，返回类型直接为T类型
 * 注意：请求数据回调T为List时，需要继承{@link BasePageModel}
 */

public abstract class BaseDataModel<T> extends BaseModel<T> {

    //构建请求体
    private PostRequest postRequest;

    private BaseRequestSettings settings;

    /**
     * Url() runs here from the superclass constructor, before subclass field initializers, so
     * subclass fields still hold their defaults when it is called.
     */
    public BaseDataModel() {
        postRequest = new PostRequest(Url());
        settings = new BaseRequestSettings();
        // Each instance gets its own UUID tag, which cancelRequest passes to cancelTag.
        settings.setTag(UUID.randomUUID().toString());
    }

    @Override
    public void cancelRequest() {
        //取消请求
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    public BaseRequestSettings Settings() {
        return settings;
    }

    /**
     * 发送请求，结果通过callback回调给UI层
     */
    @Override
    public void request(QDHttpParserCallback<T> callback) {
        // A failed check reports a null error and a message to the callback and returns before
        // anything is sent, leaving isRequesting unchanged.
        if (!Validate()) {
            if (callback != null) {
                callback.onError(null, "验证不通过");
            }
            return;
        }
        //设置请求参数
        postRequest.params(Params());
        postRequest.setSettings(settings);
        // The cast only holds when the runtime class directly extends BaseDataModel with a type
        // argument; a subclass of such a subclass gets a plain Class and throws
        // ClassCastException.
        ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
        //设置http回调
        QDHttpParserCallback<T> httpCallback = new QDHttpParserCallback<T>(Key(), genType) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (callback != null) {
                    callback.onBefore(request);
                }
                isRequesting = true;
            }

            @Override
            public void onSuccess(QDResponse<T> response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
                if (callback != null) {
                    callback.onError(responseError, msg);
                }
            }

            @Override
            public void onCacheSuccess(T t, Call call) {
                super.onCacheSuccess(t, call);
                if (callback != null) {
                    callback.onCacheSuccess(t, call);
                }
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (callback != null) {
                    callback.onCacheError(call, e);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (callback != null) {
                    callback.onAfter(response, e);
                }
                // This is cleared only after the caller's onAfter has run, so a new request
                // started inside that onAfter with the lock on is still refused.
                isRequesting = false;
            }
        };
        httpCallback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse response) {
                return InterceptResponse(response);
            }
        });
        //发送请求
        if (Settings().isNeedLock()) {
            // While locked and busy, the call is dropped with a log line and the callback receives
            // no event at all.
            if (!isRequesting) {
                QDHttpClient.post(postRequest).execute(httpCallback);
            } else {
                LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
            }
        } else {
            QDHttpClient.post(postRequest).execute(httpCallback);
        }
    }
}

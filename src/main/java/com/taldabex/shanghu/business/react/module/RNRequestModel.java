/*
 * Wraps one POST request made for the React Native side. The constructor fixes the URL and
 * settings, and request() builds the body from the ReadableMap, wraps the caller's callback and
 * sends the request through QDHttpClient. The map's NativeMap object gets an appDevice entry and
 * is then turned into form fields by SHHttpParamsHelper. Settings carry a random UUID tag so that
 * cancelRequest cancels only this model's calls. The isRequesting flag is set in onBefore and
 * cleared in onAfter, and it blocks a second send only when the settings ask for a lock.
 */
package com.taldabex.shanghu.business.react.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.taldabex.shanghu.framework.http.model.SHHttpParamsHelper;
import com.taldabex.shanghu.framework.http.secure.SecureTransportService;
import com.taldabex.shanghu.global.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseRequestSettings;
import com.selvevio.sdk.log.LogUtil;

import java.util.Map;
import java.util.UUID;

/**
 * 描述：请求基类，继承该类实现相应的请求  */
public class RNRequestModel {

    private BaseRequestSettings settings = new BaseRequestSettings();
    private PostRequest postRequest = null;
    private String url;

    private ReadableMap params;

    /**
     * http call boolean 正在请求中标志位
     */
    private boolean isRequesting = false;

    /**
     * 构造方法
     */
    public RNRequestModel(String url, ReadableMap params) {
        this.params = params;
        this.url = url;
        // Secure transport is chosen from the global flag when the model is built, so a later
        // configRequestEncrypt call affects only models created afterwards.
        if(GlobalConstant.isSecure){
            settings.setSecureTransport(SecureTransportService.getInstance());
        }
        settings.setDebugMode(false);
        settings.setTag(UUID.randomUUID().toString());
        settings.setRetryCount(0);//请求失败不重试
        // Timeouts are in milliseconds: 10 s to read, 15 s to write and 10 s to connect.
        settings.setReadTimeOut(10 * 1000);
        settings.setWriteTimeOut(15 * 1000);
        settings.setConnectTimeout(10 * 1000);
        // Each model has one PostRequest, and request() sets its params and settings again on
        // every call.
        postRequest = new PostRequest(this.url);
    }


    /**
     * 请求拼接参数
     */
    protected Map<String, String> Params() {
        // The values are taken from the NativeMap object inside the JSON parsed from the map's
        // string form; device info is then added under appDevice before the fields are built.
        JSONObject object = JSON.parseObject(params.toString()).getJSONObject("NativeMap");
        object.put("appDevice", SHHttpParamsHelper.getDeviceMap());
        return SHHttpParamsHelper.getParams(object.toString());
    }


    /**
     * 子类重写用来拦截一些特殊错误码?不需要重写就返回false
     * true不处理
     * false 回调给业务
     */
    protected boolean InterceptResponse(QDResponse qdResponse) {
        return false;
    }
    /**
     * 请求是否合法
     */
    public boolean Validate() {
        return true;
    }
    /**
     * 取消请求
     */
    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }
    /**
     * 请求参数配置
     */
    public BaseRequestSettings Settings() {
        return settings;
    }
    /**
     * 基类请求
     * 子类如果需要不同模型的请求，自行实现~
     **/
    public void request(final QDHttpParserCallback<BaseBean> callback) {
        // With the base Validate the request always goes ahead; an override that returns false
        // makes the caller's onError run with a null error object and nothing is sent.
        if (!Validate()) {
            if (callback != null) {
                callback.onError(null, "验证不通过");
            }
            return;
        }
        postRequest.params(Params());
        postRequest.setSettings(settings);
        // Wraps the caller's callback so the lock flag is kept around each call; a null caller
        // callback still lets the request be sent.
        QDHttpParserCallback<BaseBean> mCallback = new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (callback != null) {
                    callback.onBefore(request);
                }

                //设置正在请求中标志位
                isRequesting = true;
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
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
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (callback != null) {
                    callback.onAfter(response, e);
                }

                //请求结束重置标志位
                isRequesting = false;
            }


        };
        // Successful responses first pass through InterceptResponse, whose base version returns
        // false so every response reaches the callback.
        mCallback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse response) {
                return InterceptResponse(response);
            }
        });
        // The lock applies only if a caller enabled it through Settings() beforehand. A locked
        // call made while another is in flight is dropped with just a log line and no callback.
        if (Settings().isNeedLock()) {
            //如果需要锁定
            if (!isRequesting) {
                QDHttpClient.post(postRequest).execute(mCallback);
            } else {
                //加锁，已经锁定，不能发送网络请求
                LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
            }
        } else {
            QDHttpClient.post(postRequest).execute(mCallback);
        }
    }

}

/*
 * Lets JavaScript send POST requests through RNRequestModel and turn request encryption on or off.
 * Results come back through one node-style callback: (null, raw JSON string) on success, or
 * ({code, message}, null) on error.
 */
package com.taldabex.shanghu.business.react.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.taldabex.shanghu.global.GlobalConstant;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class SHRCTBridgeNetManager extends ReactContextBaseJavaModule {

    /**
     * 构造方法
     */
    public SHRCTBridgeNetManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SHRCTBridgeNetManager";
    }

    @ReactMethod
    public void sendPostRequest(String url, ReadableMap params, ReadableMap setting , final Callback callback) {
        // The setting map must contain isCache, because getBoolean reads it before the model is
        // built.
        boolean isCache = setting.getBoolean("isCache");
        RNRequestModel model = new RNRequestModel(url, params);
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                // The raw response text is passed unparsed, leaving the parsing to JavaScript.
                callback.invoke(null, qdResponse.getNoParserJson());
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
                super.onError(responseError, msg);
                WritableMap error = Arguments.createMap();
                // The numeric code comes from the transport's error object and the message from
                // the error callback.
                error.putInt("code", responseError.code());
                error.putString("message", msg);
                callback.invoke(error, null);
            }
        });
    }

    @ReactMethod
    public void configRequestEncrypt(boolean isSecure) {
        // Only RNRequestModel instances built after this call are affected, since each reads the
        // flag in its constructor.
        GlobalConstant.isSecure = isSecure;
    }
}

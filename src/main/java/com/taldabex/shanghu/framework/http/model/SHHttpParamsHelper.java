/*
 * Builds the common values sent with requests. The first is a parameter map holding the JSON body,
 * a millisecond timestamp and, when one is present, the user token. The others are a map
 * describing the device and app, and a body-only map that wraps that device map. The device id
 * falls back from the system ANDROID_ID to a cached value, and then to a new random UUID.
 */
package com.taldabex.shanghu.framework.http.model;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.shanghu.SHApplication;
import com.taldabex.shanghu.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.shanghu.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SHHttpParamsHelper {

    public static final String HTTP_TIMESTAMP = "timestamp";
    public static final String HTTP_USER_TOKEN = "userToken";
    public static final String HTTP_BODY = "body";


    public static Map<String, String> getParams(String bodyJson) {

        // Milliseconds since the epoch as a decimal string, taken on each call, so every request
        // gets its own value.
        String timeStamp = System.currentTimeMillis() + "";
        String userToken = UserInfoUtil.getInstance().getUserToken();

        Map<String, String> paramsCommon = new HashMap<String, String>();
        paramsCommon.put(HTTP_BODY, bodyJson);
        paramsCommon.put(HTTP_TIMESTAMP, timeStamp);
        // Without a token the key is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(userToken))
            paramsCommon.put(HTTP_USER_TOKEN, userToken);

        return paramsCommon;
    }

    public static String getDeviceId() {
        String phoneId = Settings.Secure.getString(SHApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = APPCommonCacheManager.getInstance().getAndroidId();
            if (TextUtils.isEmpty(phoneId)) {
                // The generated id is cached, so later calls find it there and return the same
                // UUID instead of making a new one.
                phoneId = UUID.randomUUID().toString();
                APPCommonCacheManager.getInstance().setAndroidId(phoneId);
            }
        }
        return phoneId;
    }

    public static Map<String, Object> getDeviceMap() {
        String qdAppName = "qd";
        String qdPlatform = "android";
        String qdDevice = Build.MODEL;
        String qdOSVersion = Build.VERSION.RELEASE;
        String qdVersion = PackageUtil.getVersionName(SHApplication.getContext());
        String qdDeviceId = getDeviceId();
        Map<String, Object> paramsCommon = new HashMap<String, Object>();
        paramsCommon.put("qdDevice", qdDevice);
        paramsCommon.put("qdPlatform", qdPlatform);
        paramsCommon.put("qdVersion", qdVersion);
        paramsCommon.put("qdAppName", qdAppName);
        paramsCommon.put("OSVersion", qdOSVersion);
        paramsCommon.put("deviceId", qdDeviceId);

        return paramsCommon;
    }

    public static Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> resultMap = new HashMap<>();
        Map<String, Object> dataBodyMap = new HashMap<>();
        dataBodyMap.put("appDevice", SHHttpParamsHelper.getDeviceMap());

        // The body is a JSON object with one key, e.g.
        // {"appDevice":{"qdDevice":...,"deviceId":...}}, stored as a string under "body".
        resultMap.put("body", JSON.toJSONString(dataBodyMap));
        return resultMap;
    }
}

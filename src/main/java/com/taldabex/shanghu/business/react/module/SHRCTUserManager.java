/*
 * Bridges the cached user record, token and mobile number between React Native JavaScript and the
 * UserCacheManager singleton. The user object crosses the bridge as a JSON string: fastjson parses
 * it into a UserBean on save and serializes it back on read. Getters answer through a callback and
 * substitute an empty value when nothing is cached. Removals touch the cache only when a value is
 * present.
 */
package com.taldabex.shanghu.business.react.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.global.func.cache.filecache.UserCacheManager;
import com.taldabex.shanghu.global.func.userinfo.UserBean;

public class SHRCTUserManager extends ReactContextBaseJavaModule {
    public SHRCTUserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return "SHRCTUserManager";
    }

    @ReactMethod
    public void saveUser(String userInfoSt){
        UserBean userBean = JSON.parseObject(userInfoSt,UserBean.class);
        UserCacheManager.getInstance().saveUser(userBean);
    }

    @ReactMethod
    public void getUser(Callback callback){
        if (UserCacheManager.getInstance().getUser()!=null){
            // JavaScript always receives a string, either the serialized user or "{}" when no user
            // is cached, so callers can parse it without a null check.
            callback.invoke(JSON.toJSONString(UserCacheManager.getInstance().getUser()));
        }else{
            callback.invoke("{}");
        }
    }


    @ReactMethod
    public void removeUser(){
        if (UserCacheManager.getInstance().getUser() != null){
            UserCacheManager.getInstance().removeUser();
        }
    }

    @ReactMethod
    public void saveUserToken(String userToken,Callback callback){
        UserCacheManager.getInstance().saveUserToken(userToken);
        // Reports true unconditionally once saveUserToken returns, so it says nothing about
        // whether the token was non-empty.
        callback.invoke(true);
    }


    @ReactMethod
    public void getUserToken(Callback callback){
        if (UserCacheManager.getInstance().getUserToken()!=null){
            callback.invoke(UserCacheManager.getInstance().getUserToken());
        }else{
            callback.invoke("");
        }
    }

    @ReactMethod
    public void removeUserToken(){
        // Uses an emptiness check, unlike the null check in removeUser, so an empty-string token
        // is left in the cache.
        if (! TextUtils.isEmpty(UserCacheManager.getInstance().getUserToken())){
            UserCacheManager.getInstance().removeUserToken();
            }
    }

    @ReactMethod
    public void saveUserMobile(String userMobile){
        UserCacheManager.getInstance().saveUserMobile(userMobile);
    }


    @ReactMethod
    public void getUserMobile(Callback callback){
        if (UserCacheManager.getInstance().getUserMobile()!=null){
            callback.invoke(UserCacheManager.getInstance().getUserMobile());
        }else{
            callback.invoke("");
        }
    }

    @ReactMethod
    public void removeUserMobile(){
        if (! TextUtils.isEmpty(UserCacheManager.getInstance().getUserMobile())){
            UserCacheManager.getInstance().removeUserMobile();
        }
    }

}

/*
 * Exposes app-level utilities to JavaScript: version queries, a phone call, a ready signal to
 * MainActivity, a stored upgrade version, and a stored environment code that also selects the
 * static base URL. When nothing is stored, getEnvCode falls back first to the ENV_ID meta-data and
 * then to the api code. setEnvCode stores the choice and applies it at once.
 */
package com.taldabex.shanghu.business.react.module;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.taldabex.shanghu.MainActivity;
import com.taldabex.shanghu.global.constant.URLGlobalConstant;
import com.taldabex.shanghu.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.shanghu.global.func.utils.EnvUtil;
import com.taldabex.shanghu.global.func.utils.PhoneUtil;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;

public class SHRCTAppManager extends ReactContextBaseJavaModule {
    /**
     * 构造方法
     */
    public SHRCTAppManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SHRCTAppManager";
    }


    @ReactMethod
    public void getVersionCode(Callback callback) {
        callback.invoke(PackageUtil.getVersionCode(getReactApplicationContext()));
    }

    @ReactMethod
    public void getVersionName(Callback callback) {
        callback.invoke(PackageUtil.getVersionName(getReactApplicationContext()));
    }

    @ReactMethod
    public void callphone(String phone) {
        PhoneUtil.callPhone(getCurrentActivity(), phone);
    }

    /**
     * Casts the current activity to MainActivity, so it must be called while MainActivity is in
     * front.
     */
    @ReactMethod
    public void reactReady() {
        ((MainActivity) getCurrentActivity()).setReactReady();
    }

    /**
     * App更新后的版本
     * @param version
     */
    @ReactMethod
    public void setUpgradeVersion(String version) {
        APPCommonCacheManager.getInstance().setUpgradeVersion(version);
    }

    @ReactMethod
    public void getUpgradeVersion(Callback callback) {
        String version = APPCommonCacheManager.getInstance().getUpgradeVersion();
        callback.invoke(version);
    }

    /**
     * Codes 1 to 3 stand for dev, qa and api; getEnvCode uses the api code as its default.
     */
    private final int SETENVCODE_DEV = 1;
    private final int SETENVCODE_QA = 2;
    private final int SETENVCODE_API = 3;

    @ReactMethod
    public void getEnvCode(Callback callback) {
        int envCode = APPCommonCacheManager.getInstance().getEnvCode();
        // The meta-data is read only while the cache holds the unknown code. The code picked from
        // it is not stored, so the lookup repeats on every call until setEnvCode runs.
        if(envCode == EnvUtil.EnvUnknowCode){
            //还没有设置过环境信息，从应用的meta-data中取一次
            try {
                PackageManager pm = getCurrentActivity().getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(getCurrentActivity().getPackageName(), PackageManager.GET_META_DATA);
                String env = info.metaData.getString("ENV_ID");
                // Any ENV_ID other than dev or qa maps to api; for example, "prod" gives 3.
                switch (env) {
                    case "api":
                        envCode = SETENVCODE_API;
                        break;
                    case "qa":
                        envCode = SETENVCODE_QA;
                        break;
                    case "dev":
                        envCode = SETENVCODE_DEV;
                        break;
                    default:
                        envCode = SETENVCODE_API;
                        break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        // Covers a failed package lookup, which leaves envCode still set to the unknown code.
        if(envCode == EnvUtil.EnvUnknowCode)
            envCode = SETENVCODE_API;
        callback.invoke(envCode);
        // The base URL is set to the same code that was just returned through the callback.
        URLGlobalConstant.setBaseStaticUrl(envCode);
    }

    @ReactMethod
    public void setEnvCode(int env) {
        APPCommonCacheManager.getInstance().setEnvCode(env);
        // The code is stored and applied immediately, so later getEnvCode calls and URL building
        // both use it.
        URLGlobalConstant.setBaseStaticUrl(env);
    }

    /**
     * Returns a fixed list serialized as a JSON array string.
     */
    @ReactMethod
    public void getTestPersons(Callback callback) {
        ArrayList<String> testPersons = new ArrayList<>();
        testPersons.add("13000000001");
        testPersons.add("13000000002");
        callback.invoke(JSON.toJSONString(testPersons));

    }

}

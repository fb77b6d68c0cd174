/*
 * Holds app-wide values in one SharedPreferences-style store named "app_common": the Android id,
 * the upgrade version and an environment code. A single lazily created instance opens the store
 * once, and each getter and setter reads or writes one fixed key.
 */
package com.taldabex.shanghu.global.func.cache.spcache;

import com.taldabex.shanghu.SHApplication;
import com.selvevio.sdk.utils.sputil.SPUtil;

/**
 * 应用一些BASE公共的缓存
 */

public class APPCommonCacheManager {
    public final static String SP_KEY_ANDROID_ID = "androidId";
    public final static String SP_KEY_UPGRADE_VERSION = "androidUpgradeVersion";
    public final static String SP_KEY_ENV_CODE = "androidEnvCode";

    private static APPCommonCacheManager instance;

    private SPUtil appSp;

    public static APPCommonCacheManager getInstance() {
        if (instance == null) instance = new APPCommonCacheManager();
        return instance;
    }

    private APPCommonCacheManager() {
        // SHApplication.getContext() must already be available when getInstance() is first called,
        // because the store is opened here.
        appSp = new SPUtil(SHApplication.getContext(), "app_common");
    }

    public String getAndroidId() {
        // This returns an empty string until setAndroidId has stored a value.
        return appSp.getValue(SP_KEY_ANDROID_ID, "");
    }

    public void setAndroidId(String androidId) {
        appSp.setValue(SP_KEY_ANDROID_ID, androidId);
    }


    public void setUpgradeVersion(String upgradeVersion) {
        appSp.setValue(SP_KEY_UPGRADE_VERSION, upgradeVersion);
    }

    public String getUpgradeVersion() {

        // This returns an empty string when no upgrade version has been saved yet.
        return appSp.getValue(SP_KEY_UPGRADE_VERSION, "") ;
    }
    public int getEnvCode() {
        // This returns 0 when no environment code has been stored, so callers cannot tell "never
        // set" apart from an explicit 0.
        return appSp.getValue(SP_KEY_ENV_CODE, 0);
    }

    public void setEnvCode(int envCode) {
        appSp.setValue(SP_KEY_ENV_CODE, envCode);
    }

}

/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field and then initializes the HTTP client and a file cache stored under the directory named by
 * CACHE_DIR.
 */
package com.taldabex.shanghu;

import android.app.Application;
import android.content.Context;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.manager.CacheManager;

/**
 * 应用入口：初始化网络请求和文件缓存
 */
public class SHApplication extends Application {

    private static final String CACHE_DIR = "shanghu_cache";

    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the client and cache are initialized, so anything that reads getContext
        // during those calls already sees it.
        context = getApplicationContext();
        QDHttpClient.init(this);
        new CacheManager().initCacheSettings(this, CACHE_DIR);
    }
}

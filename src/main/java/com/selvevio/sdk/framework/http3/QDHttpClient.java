/*
 * Holds the one OkHttpClient that every request shares, with 60-second connect, read and write
 * timeouts, plus a Handler on the main looper for delivering callbacks and the global cache and
 * retry settings. The instance is built lazily on the first getInstance call. The static init
 * stores the application Context separately, and getContext reads it back. cancelTag walks the
 * shared dispatcher, so it also reaches calls made by clients that were derived from this one with
 * newBuilder.
 */
package com.selvevio.sdk.framework.http3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.http3.cache.CacheEntity;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：共享的OkHttpClient、主线程分发、全局缓存和重试设置，按tag取消请求
 */
public class QDHttpClient {

    /**
     * In milliseconds and applied to connect, read and write; BaseRequest.generateCall overrides
     * any of these for one request when that request's own value is above zero.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile QDHttpClient mInstance;
    private static Context context;

    private final OkHttpClient okHttpClient;
    private final Handler mDelivery;
    private CacheMode mCacheMode;
    /**
     * Global defaults: cached entries never expire by time (see CacheEntity.checkExpire), and the
     * retry count starts at 3.
     */
    private long mCacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    private int mRetryCount = 3;
    private HttpHeaders mCommonHeaders;

    private QDHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static QDHttpClient getInstance() {
        if (mInstance == null) {
            synchronized (QDHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new QDHttpClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * 在Application中初始化
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns its argument unchanged, as a fluent entry point.
     */
    public static PostRequest post(PostRequest request) {
        return request;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 回调都在主线程执行
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 取消排队中和执行中的同tag请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }
}

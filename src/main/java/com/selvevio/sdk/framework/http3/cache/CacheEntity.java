/*
 * One cached response: the data, the response headers used for conditional requests, and a time
 * stamp whose meaning depends on the cache mode. checkExpire compares that stamp with a base time
 * given by the caller, while isExpire only reports a flag that is set from outside.
 */
package com.selvevio.sdk.framework.http3.cache;

import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

/**
 * 一条缓存：数据、响应头和写入(或过期)时间
 */
public class CacheEntity<T> {

    /** 缓存永不过期 */
    public static final long CACHE_NEVER_EXPIRE = -1;

    private String key;
    private HttpHeaders responseHeaders;
    private T data;
    /** DEFAULT模式下为过期时刻，其余模式为写入时刻 */
    private long localExpire;
    private boolean isExpire;

    /**
     * DEFAULT模式按响应头给出的过期时刻判断，其余模式按写入时刻加缓存时长判断
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        // Example: in DEFAULT mode a stamp of 10000 with baseTime 10001 is expired. In any other
        // mode with cacheTime 5000, the same stamp stays fresh until baseTime passes 15000.
        if (cacheMode == CacheMode.DEFAULT) return localExpire < baseTime;
        if (cacheTime == CACHE_NEVER_EXPIRE) return false;
        return localExpire + cacheTime < baseTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(HttpHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }
}

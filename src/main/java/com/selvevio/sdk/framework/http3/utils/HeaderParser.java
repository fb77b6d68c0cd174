/*
 * Links cache entries and HTTP headers in both directions. addCacheHeaders turns a stored entry's
 * ETag and Last-Modified into conditional request headers. createCacheEntity builds an entry from
 * a response and sets its time stamp the way CacheEntity.checkExpire reads it for the given mode.
 */
package com.selvevio.sdk.framework.http3.utils;

import android.text.format.DateUtils;

import com.selvevio.sdk.framework.http3.cache.CacheEntity;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import okhttp3.CacheControl;
import okhttp3.Headers;

/**
 * 缓存相关的请求头和响应头
 */
public class HeaderParser {

    /**
     * DEFAULT模式下，有缓存时带上 If-None-Match 和 If-Modified-Since，让服务器决定是否返回304
     */
    public static <T> void addCacheHeaders(BaseRequest request, CacheEntity<T> cacheEntity, CacheMode cacheMode) {
        if (cacheMode != CacheMode.DEFAULT || cacheEntity == null) return;
        if (cacheEntity.getResponseHeaders() == null) return;
        // Rebuilt as OkHttp Headers so the lookup ignores case, so an etag stored in any letter
        // case is found.
        Headers responseHeaders = Headers.of(cacheEntity.getResponseHeaders().headersMap);
        // A missing ETag or Last-Modified gives null, which HttpHeaders.put ignores, so only
        // headers the server actually sent are added.
        request.getHeaders().put("If-None-Match", responseHeaders.get("ETag"));
        request.getHeaders().put("If-Modified-Since", responseHeaders.get("Last-Modified"));
    }

    /**
     * 由响应头生成缓存。DEFAULT模式下遵守 no-cache/no-store(返回null)，过期时刻取 max-age；
     * 其余模式记录写入时刻，过期由请求的缓存时长决定
     */
    public static <T> CacheEntity<T> createCacheEntity(Headers headers, T data, CacheMode cacheMode, String cacheKey) {
        long now = System.currentTimeMillis();
        long localExpire = now;
        if (cacheMode == CacheMode.DEFAULT) {
            CacheControl cacheControl = CacheControl.parse(headers);
            if (cacheControl.noCache() || cacheControl.noStore()) return null;
            // Example: max-age=60 gives now plus 60000 ms; with no max-age, maxAgeSeconds is -1
            // and is clamped to 0, so the entry is due at once.
            localExpire = now + Math.max(cacheControl.maxAgeSeconds(), 0) * DateUtils.SECOND_IN_MILLIS;
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        for (String name : headers.names()) {
            // headers.get returns the last value for a name, so a repeated header keeps only one
            // value.
            responseHeaders.put(name, headers.get(name));
        }
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        cacheEntity.setKey(cacheKey);
        cacheEntity.setData(data);
        cacheEntity.setResponseHeaders(responseHeaders);
        cacheEntity.setLocalExpire(localExpire);
        return cacheEntity;
    }
}

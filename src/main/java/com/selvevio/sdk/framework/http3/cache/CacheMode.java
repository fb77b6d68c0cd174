package com.selvevio.sdk.framework.http3.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 按照HTTP协议的缓存头，服务器返回304时使用缓存 */
    DEFAULT,
    /** 先回调缓存，再请求网络 */
    FIRST_CACHE_THEN_REQUEST,
    /** 请求网络失败后，读取缓存 */
    REQUEST_FAILED_READ_CACHE
}

/*
 * Contract for storing OkHttp cookies keyed by HttpUrl: save one or many per URL, read them back
 * per URL or all at once, and remove one cookie, a URL's cookies or all of them, with each removal
 * returning a boolean.
 */
package com.selvevio.sdk.framework.http3.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** 保存url对应所有cookie */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** 保存url对应cookie */
    void saveCookie(HttpUrl url, Cookie cookie);

    /** 加载url对应所有cookie */
    List<Cookie> loadCookie(HttpUrl url);

    /** 获取url对应所有cookie */
    List<Cookie> getCookie(HttpUrl url);

    /** 获取所有的cookie */
    List<Cookie> getAllCookie();

    /** 移除url对应所有cookie */
    boolean removeCookie(HttpUrl url);

    /** 移除url对应cookie */
    boolean removeCookie(HttpUrl url, Cookie cookie);

    /** 移除所有的cookie */
    boolean removeAllCookie();
}

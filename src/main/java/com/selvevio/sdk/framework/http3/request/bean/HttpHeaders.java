/*
 * Ordered header map used by requests and cache entries. Pairs with a null name or value are
 * dropped instead of stored, and merging copies another set over this one.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 请求头，按加入顺序保存，同名的头后加的覆盖先加的
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Entries from headers replace same-named ones here; a replaced name keeps its old
            // position, and only new names are added in the other set's order.
            headersMap.putAll(headers.headersMap);
        }
    }

    /**
     * 当前语言，如 zh-CN
     */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // A locale with no country gives only the language, for example fr.
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }

    /**
     * 系统的 http.agent
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}

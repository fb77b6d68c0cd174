/*
 * Holds the options for one request: tag, timeouts, retry count, cache mode, key and time,
 * loading-indicator target, secure transport, debug flag and headers. The constructor seeds the
 * cache and retry values and the default headers from the QDHttpClient singleton, and the
 * chainable setters can override them afterwards. The header object is live: request builders
 * write Content-Length and similar entries straight into it, and StringConvert reads the debug
 * flag and the secure transport when it decodes a response.
 */
package com.selvevio.sdk.framework.http3.request;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public class RequestSettings {

    private Object tag;
    /**
     * The timeouts are not copied from the client and stay 0 unless a setter is called.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;
    private int retryCount;
    private CacheMode cacheMode;
    private String cacheKey;
    /**
     * The constructor always replaces it with the client's cache time.
     */
    private long cacheTime = DateUtils.DAY_IN_MILLIS; // 默认缓存一天
    private Context context;
    private IBaseView uiView;
    private ISecureTransportService secureTransport;

    protected HttpHeaders headers = new HttpHeaders();// 请求头
    /**
     * Defaults to false and is not set by the constructor, so decoding in StringConvert stays on
     * unless setDebugMode(true) is called.
     */
    private boolean debugMode;

    public RequestSettings() {
        QDHttpClient httpClient = QDHttpClient.getInstance();
        //网络缓存参数
        if (httpClient.getCacheMode() != null) setCacheMode(httpClient.getCacheMode());
        setCacheTime(httpClient.getCacheTime());
        //retry次数
        setRetryCount(httpClient.getRetryCount());
        //全局的请求头
        String acceptLanguage = HttpHeaders.getAcceptLanguage();
        if (!TextUtils.isEmpty(acceptLanguage)) headers("Accept-Language", acceptLanguage);
        String userAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) headers("User-Agent", userAgent);
        // The client's common headers are merged after Accept-Language and User-Agent.
        if (httpClient.getCommonHeaders() != null) headers.put(httpClient.getCommonHeaders());
    }

    public RequestSettings setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestSettings setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestSettings setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestSettings setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestSettings setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public RequestSettings setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RequestSettings setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public RequestSettings setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /**
     * Must be set before a non-debug response carrying the transport-security-token header is
     * converted, because StringConvert calls this service directly.
     */
    public RequestSettings setSecureTransport(ISecureTransportService secureTransport) {
        this.secureTransport = secureTransport;
        return this;
    }

    public RequestSettings setShowLoading(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The context and view overloads fill separate fields, and cancelLoading clears both at once.
     */
    public RequestSettings setShowLoading(IBaseView uiView) {
        this.uiView = uiView;
        return this;
    }

    public RequestSettings cancelLoading() {
        this.uiView = null;
        this.context = null;
        return this;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public RequestSettings headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public ISecureTransportService getSecureTransport() {
        return secureTransport;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public Context getContext(){
        return context;
    }

    public IBaseView getUiView(){
        return uiView;
    }

    /**
     * Returns the stored instance itself, so a caller's puts change this request's headers.
     */
    public HttpHeaders getHeaders() {
        return headers;
    }
}

/*
 * Holds a request's url, parameters and settings and turns them into an OkHttp call. execute
 * stores the callback and hands the request to QDCall. getCall runs the same build for a
 * synchronous run: the subclass body, wrapRequestBody for upload progress, generateRequest, then
 * generateCall to pick the client. The callback stored by execute also serves as the converter and
 * receives upload progress, so it has to be set before the body is wrapped.
 */
package com.selvevio.sdk.framework.http3.request;

import android.content.Context;
import android.os.SystemClock;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.call.QDCall;
import com.selvevio.sdk.framework.http3.convert.Converter;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.request.bean.HttpParams;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 请求基类：地址、参数和请求设置，子类生成请求体和OkHttp请求
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected String method;
    /**
     * Accumulates across params calls; subclasses read it when they build the body.
     */
    protected HttpParams params = new HttpParams();
    /**
     * Can be swapped with setSettings; tag, headers, cache mode and timeouts are all read through
     * it, so requests given the same settings object share them.
     */
    protected RequestSettings mSettings = new RequestSettings();
    private String cacheKey;
    /**
     * Set only by execute; for a synchronous getCall with no earlier execute it stays null, so
     * progress wrapping is skipped and getConverter returns null.
     */
    private QDAbsCallback mCallback;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        mSettings.setTag(tag);
        return (R) this;
    }

    /**
     * 同一个key再次设置时替换原来的值
     */
    public R params(Map<String, String> params) {
        // New parameters make a new default cache key.
        cacheKey = null;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Later values win; for example, params a=1 and then a=2 sends only a=2.
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public RequestSettings getSettings() {
        return mSettings;
    }

    public void setSettings(RequestSettings settings) {
        this.mSettings = settings;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return mSettings.getTag();
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return mSettings.getHeaders();
    }

    public CacheMode getCacheMode() {
        return mSettings.getCacheMode();
    }

    public void setCacheMode(CacheMode cacheMode) {
        mSettings.setCacheMode(cacheMode);
    }

    /**
     * A key set in the settings wins; otherwise the default key that QDCall set on this request.
     */
    public String getCacheKey() {
        // Example: a settings key "k" wins over a default key "d"; with no settings key the result
        // is "d", or null before any key is set.
        return mSettings.getCacheKey() != null ? mSettings.getCacheKey() : cacheKey;
    }

    /**
     * Kept on the request, not in the settings, which a model hands to every request it makes.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public long getCacheTime() {
        return mSettings.getCacheTime();
    }

    public int getRetryCount() {
        return mSettings.getRetryCount();
    }

    public Context getContext() {
        return mSettings.getContext();
    }

    public IBaseView getUIView() {
        return mSettings.getUiView();
    }

    /**
     * 回调本身就是转换器
     */
    public Converter getConverter() {
        return mCallback;
    }

    /**
     * 异步执行，结果回调给callback
     */
    public <T> void execute(QDAbsCallback<T> callback) {
        // Stored before the call starts so that getConverter and wrapRequestBody can find the
        // callback.
        this.mCallback = callback;
        new QDCall<T>(this).execute(callback);
    }

    public abstract RequestBody generateRequestBody();

    public abstract Request generateRequest(RequestBody requestBody);

    /**
     * 包装请求体，上传进度先交给拦截器，拦截器不处理时回调onUpProgress
     */
    public RequestBody wrapRequestBody(final RequestBody requestBody) {
        // Without a callback there is nothing to report progress to, so the body is used as it is.
        if (requestBody == null || mCallback == null) return requestBody;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read on each write; it is -1 when the body length is unknown.
                final long totalSize = contentLength();
                // Taken anew on each writeTo, as is the byte count in the sink below, so a body
                // written twice starts its progress over.
                final long startTime = SystemClock.elapsedRealtime();
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    private long currentSize;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Bytes are counted only after the write to the real sink succeeds, so
                        // progress never runs ahead of what reached it.
                        super.write(source, byteCount);
                        currentSize += byteCount;
                        HttpUtils.postProgress(mCallback, true, currentSize, totalSize, startTime);
                    }
                });
                requestBody.writeTo(progressSink);
                // flush pushes the last buffered bytes through the counting sink, so the final
                // report reaches totalSize.
                progressSink.flush();
            }
        };
    }

    /**
     * 请求设置了超时时间时，用共享同一调度器的新client，取消请求仍然有效
     */
    public Call generateCall(Request request) {
        OkHttpClient client = QDHttpClient.getInstance().getOkHttpClient();
        // Example: a read timeout of 5000 gives a client with 5-second reads and the shared
        // 60-second connect and write timeouts.
        if (mSettings.getReadTimeOut() > 0 || mSettings.getWriteTimeOut() > 0 || mSettings.getConnectTimeout() > 0) {
            // newBuilder keeps the shared dispatcher and connection pool, so cancelTag still finds
            // calls made with this client.
            OkHttpClient.Builder builder = client.newBuilder();
            if (mSettings.getReadTimeOut() > 0)
                builder.readTimeout(mSettings.getReadTimeOut(), TimeUnit.MILLISECONDS);
            if (mSettings.getWriteTimeOut() > 0)
                builder.writeTimeout(mSettings.getWriteTimeOut(), TimeUnit.MILLISECONDS);
            if (mSettings.getConnectTimeout() > 0)
                builder.connectTimeout(mSettings.getConnectTimeout(), TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client.newCall(request);
    }

    /**
     * 同步执行用的OkHttp请求
     */
    public Call getCall() {
        RequestBody requestBody = wrapRequestBody(generateRequestBody());
        return generateCall(generateRequest(requestBody));
    }
}

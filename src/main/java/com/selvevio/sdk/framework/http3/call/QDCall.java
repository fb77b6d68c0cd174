/*
 * Runs one HTTP request through OkHttp, either asynchronously with a QDAbsCallback or
 * synchronously, returning the body as a string. The async path settles the cache mode and key,
 * reads the cached entry and adds cache headers. In FIRST_CACHE_THEN_REQUEST mode it reports the
 * cache first, then builds and enqueues the OkHttp call, retrying on socket timeouts. Responses go
 * through the request's converter and are saved to the cache when caching is on. Each outcome is
 * posted through the client's delivery, and every callback hook is first offered to the callback's
 * interceptor and skipped when the interceptor returns true.
 */
package com.selvevio.sdk.framework.http3.call;

import android.graphics.Bitmap;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheEntity;
import com.selvevio.sdk.framework.http3.cache.CacheManager;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.exception.HttpException;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.utils.HeaderParser;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QDCall<T> implements Call<T>
{

    /**
     * Set inside synchronized(this) by both execute methods, so an instance runs at most once and
     * a second call of either throws IllegalStateException.
     */
    private boolean                 executed;
    /**
     * Volatile because cancel() may run on another thread. It is re-checked after each rawCall is
     * built.
     */
    private volatile boolean        canceled;
    /**
     * The OkHttp call currently in flight, or null before one is built; a timeout retry replaces
     * it so cancel() always acts on the latest attempt.
     */
    private okhttp3.Call            rawCall;
    private BaseRequest             baseRequest;
    /**
     * Receives every result of the async path; when it is null, execute(callback) returns before
     * any request is built.
     */
    private QDAbsCallback<T> mCallback;
    /**
     * Entry read from CacheManager under the cache key at the start of execute; it stays null when
     * there is no entry or the mode is NO_CACHE, and it is read again by the 304 branch and by
     * sendCacheResultCallback.
     */
    private CacheEntity<T>          cacheEntity;
    /**
     * Number of timeout retries already made in this execution, compared against
     * baseRequest.getRetryCount().
     */
    private int currentRetryCount;

    public QDCall(BaseRequest baseRequest)
    {
        this.baseRequest = baseRequest;
    }

    @Override
    public void execute(QDAbsCallback<T> callback)
    {
        synchronized (this)
        {
            // The check and the set share one lock, so two threads cannot both get past it.
            if (executed)
                throw new IllegalStateException("Already executed.");
            executed = true;
        }
        this.mCallback = callback;

        // 设置日志的调试模式
        HttpLogger.debug(baseRequest.getSettings().getDebugMode());

        if (mCallback == null) return; // 回调为空,一下步骤无需执行
        // 开始准备请求完成之前的操作
        if (!mCallback.getInterceptor().onInterceptorBefore(baseRequest))
        {// 拦截器未拦截
            mCallback.onBefore(baseRequest);
        }
        if (baseRequest.getCacheMode() == null)
        {
            // A null mode is stored as NO_CACHE, so later checks compare against a real value and
            // no cache key is needed.
            baseRequest.setCacheMode(CacheMode.NO_CACHE);
        }
        else if (CacheMode.NO_CACHE != baseRequest.getCacheMode())
        {
            HttpLogger.e("有缓存的模式，检查缓存是否有效");
            // 检查自定义缓存key,如果没有设置将使用url来做为key
            if (baseRequest.getCacheKey() == null)
            {
                // Without a custom key, the URL and its URL params form the key, so two requests
                // to the same URL with the same params share one cache entry.
                baseRequest.setCacheKey(HttpUtils.createUrlCacheKey(baseRequest.getUrl(), baseRequest.getParams().urlParamsMap));
            }
        }

        CacheMode cacheMode = baseRequest.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE)
        {
            cacheEntity = (CacheEntity<T>)CacheManager.INSTANCE.get(baseRequest.getCacheKey());
            // An entry that is past its time for this mode is kept but flagged as expired, so it
            // is still passed to addCacheHeaders while sendCacheResultCallback treats it as a
            // miss.
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, baseRequest.getCacheTime(), System.currentTimeMillis()))
            {
                cacheEntity.setExpire(true);
            }
            HeaderParser.addCacheHeaders(baseRequest, cacheEntity, cacheMode);

            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)
            {
                // The cache result is posted before the network request is even built, so the
                // caller may get onCacheSuccess and later onSuccess from the same call.
                sendCacheResultCallback(rawCall);
            }
        }

        RequestBody requestBody = baseRequest.generateRequestBody();
        requestBody = baseRequest.wrapRequestBody(requestBody); // 包装请求体

        Request request = baseRequest.generateRequest(requestBody);
        // Built only after the cache step, so headers added by addCacheHeaders are part of the
        // request.
        rawCall = baseRequest.generateCall(request);

        if (canceled)
        {
            // A cancel() that ran before rawCall existed only set the flag; this applies it to the
            // new call, which then ends in onFailure.
            rawCall.cancel();
        }
        //设置当前重试次数为0
        currentRetryCount = 0;
        rawCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e)
            {
                // Only SocketTimeoutException is retried. With a retry count of 2, up to 3
                // attempts are made in total. Each retry rebuilds a call from the same Request and
                // keeps it in rawCall, so that cancel() reaches it.
                if(e instanceof SocketTimeoutException && currentRetryCount < baseRequest.getRetryCount()){
                    //超时异常,进行重试
                    HttpLogger.e("onFailure--网络失败,失败原因是超时,开始重试"+currentRetryCount+"次" );
                    currentRetryCount++;
                    // call.request() reuses the same Request, body included, instead of
                    // regenerating it.
                    final okhttp3.Call newCall = rawCall = baseRequest.generateCall(call.request());
                    if (canceled) newCall.cancel();
                    // Enqueuing the same Callback keeps the retry count and result handling in one
                    // place for every attempt.
                    newCall.enqueue(this);
                }else{
                    HttpLogger.e("onFailure--网络失败,失败原因是"+e.getMessage());
                    if (!mCallback.getInterceptor().onInterceptorparseError(call, e))
                    {// 拦截器没有拦截事件，通知业务层
                        // parseError runs directly on the OkHttp callback thread, not through the
                        // delivery like the other hooks.
                        mCallback.parseError(call, e);
                    }
                    // A canceled call still gets parseError, but neither onError nor onAfter.
                    if (!call.isCanceled())// 请求被取消了不需要通知
                    {
                        sendFailResultCallback(false, call, null, e);
                    }
                }






            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException
            {
                final int responseCode = response.code();
                // In DEFAULT mode a 304 confirms the cached entry, which then stands for the response.
                if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED && baseRequest.getCacheMode() == CacheMode.DEFAULT)
                {
                    if (cacheEntity == null)
                    {
                        // Reported as a cache failure, so onCacheError runs and, in DEFAULT mode,
                        // onAfter with code -999.
                        sendFailResultCallback(true, call, response, HttpException.newInstance("没有获取到缓存,或者缓存已经过期!"));
                        return;
                    }
                    QDResponse<T> qdResponse = new QDResponse<>(call, response);
                    qdResponse.setData(cacheEntity.getData());
                    // The cached data is sent as a network success with code 200, so the caller
                    // sees onSuccess and onAfter as for a normal response.
                    qdResponse.setCode("200");
                    sendSuccessResultCallback(false, qdResponse);
                    return;
                }
                // Only 404 and any code of 500 or more fail here; other codes, such as 401 or 302,
                // go on to the converter.
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode >= 500)
                { //
                    HttpLogger.e("onResponse---请求成功但code错误，errorCode=" + responseCode);
                    response.close();
                    sendFailResultCallback(false, call, response, HttpException.newInstance("服务器数据异常!"));
                    return;
                }

                try
                {
                    QDResponse qdResponse = new QDResponse(call, response);
                    qdResponse.setBaseRequest(baseRequest);
                    // Any exception from the converter is caught below and reported as a network
                    // failure that carries the response.
                    QDResponse<T> qdResponseSucc = parseResponse(qdResponse);
                    if (baseRequest.getCacheMode() != CacheMode.NO_CACHE)
                    {
                        // The cache is written only after a successful parse, using the parsed
                        // data and the response headers.
                        handleCache(response.headers(), qdResponseSucc.getData());
                    }
                    sendSuccessResultCallback(false, qdResponseSucc);
                }
                catch (Exception e)
                {
                    HttpLogger.e(e.getMessage());
                    sendFailResultCallback(false, call, response, e);
                }
            }
        });
    }

    /**
     * Reports the cache: a valid entry through onCacheSuccess, otherwise onCacheError.
     */
    private void sendCacheResultCallback(final okhttp3.Call call)
    {
        if (cacheEntity != null && !cacheEntity.isExpire())
        {
            T data = cacheEntity.getData();
            HttpHeaders headers = cacheEntity.getResponseHeaders();
            // An entry that lacks either its data or its stored headers counts as a miss.
            if (data != null && headers != null)
            {
                // Before the request is sent, call is null, so the cached response carries
                // no OkHttp call.
                QDResponse<T> cacheResponse = new QDResponse<>(call, null);
                cacheResponse.setData(data);
                if(null!=data){
                    cacheResponse.setCode("200");
                }else{
                    cacheResponse.setCode("-999");
                }
                sendSuccessResultCallback(true, cacheResponse);
            }
            else
            {
                sendFailResultCallback(true, call, null, HttpException.newInstance("没有获取到缓存,或者缓存已经过期!"));
            }
        }
        else
        {
            sendFailResultCallback(true, call, null, HttpException.newInstance("没有获取到缓存,或者缓存已经过期!"));
        }
    }

    /**
     * 保存缓存
     *
     * @param headers
     * @param data
     */
    private void handleCache(Headers headers, T data)
    {
        // Returns at once for NO_CACHE and for Bitmap data, so neither is ever written.
        if (baseRequest.getCacheMode() == CacheMode.NO_CACHE) return;
        if (data instanceof Bitmap) return;

        CacheEntity<T> cache = HeaderParser.createCacheEntity(headers, data, baseRequest.getCacheMode(), baseRequest.getCacheKey());
        // When HeaderParser yields no entry, the key is removed, so it no longer holds the
        // previous entry.
        if (cache == null)
        {
            CacheManager.INSTANCE.remove(baseRequest.getCacheKey());
        }
        else
        {
            CacheManager.INSTANCE.replace(baseRequest.getCacheKey(), cache);
        }
    }

    private void sendFailResultCallback(final boolean isFromCache, final okhttp3.Call call, final Response response, final Exception e)
    {
        // The mode is read on the calling thread, before the work is posted to the delivery.
        final CacheMode cacheMode = baseRequest.getCacheMode();

        QDHttpClient.getInstance().getDelivery().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFromCache)
                {
                    if (!mCallback.getInterceptor().onInterceptorCacheError(call, e))
                    {// 拦截器没有拦截事件，通知业务层
                        mCallback.onCacheError(call, e);
                    }

                    // In FIRST_CACHE_THEN_REQUEST a cache failure brings no onAfter here; that
                    // mode gets its onAfter from the network result.
                    if (cacheMode == CacheMode.DEFAULT || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE)
                    { //只有这两种缓存模式才会在这里回调after方法
                        QDResponse qdResponse = new QDResponse(call, response);
                        qdResponse.setCode("-999");
                        qdResponse.setMsg("缓存获取数据失败");
                        if (!mCallback.getInterceptor().onInterceptorAfter(qdResponse, e))
                        {// 拦截器没有拦截事件
                            mCallback.onAfter(qdResponse, e);
                        }
                    }
                }
                else
                {
                    QDResponseError responseError = new QDResponseError(call, response, e, "请求失败,请检查网络");
                    if (!mCallback.getInterceptor().onInterceptorError(responseError, responseError.getMsg()))
                    {// 拦截器没有拦截事件，通知业务层
                        mCallback.onError(responseError, responseError.getMsg());
                    }
                    // In REQUEST_FAILED_READ_CACHE the onAfter is held back until the cache
                    // fallback below has reported.
                    if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE)
                    { //请求失败读缓存的模式不在这里回调after方法
                        QDResponse qdResponse = new QDResponse(call, response);
                        qdResponse.setCode("-999");
                        qdResponse.setMsg("请求失败,请检查网络");
                        if (!mCallback.getInterceptor().onInterceptorAfter(qdResponse, e))
                        {// 拦截器没有拦截事件
                            mCallback.onAfter(qdResponse, e);
                        }
                    }
                    else
                    { //请求失败，读取缓存
                        // This posts again from the delivery, so onError comes first, then
                        // onCacheSuccess or onCacheError, each followed by one onAfter.
                        sendCacheResultCallback(call);
                    }
                }
            }
        });
    }

    /**
     * A cache hit calls onCacheSuccess, then onAfter only in REQUEST_FAILED_READ_CACHE, whose failed
     * request withheld its own. A network success calls onSuccess, then onAfter with a null
     * exception.
     */
    private void sendSuccessResultCallback(final boolean isFromCache, final QDResponse<T> qdResponse)
    {
        // Data and call are taken from the response before posting, and the runnable reads these
        // copies.
        final T data = qdResponse.getData();
        final okhttp3.Call call = qdResponse.getOkCall();
        QDHttpClient.getInstance().getDelivery().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFromCache)
                {
                    if (!mCallback.getInterceptor().onInterceptorCacheSuccess(qdResponse))
                    {// 拦截器没有拦截事件
                        mCallback.onCacheSuccess(data, call);
                    }
                    if (baseRequest.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE
                            && !mCallback.getInterceptor().onInterceptorAfter(qdResponse, null))
                    {// 请求失败读缓存的模式在这里回调after方法
                        mCallback.onAfter(qdResponse, null);
                    }
                }
                else
                {
                    if (!mCallback.getInterceptor().onInterceptorSuccess(qdResponse))
                    {// 拦截器没有拦截事件
                        mCallback.onSuccess(qdResponse);
                    }
                    if (!mCallback.getInterceptor().onInterceptorAfter(qdResponse, null))
                    {// 拦截器没有拦截事件
                        mCallback.onAfter(qdResponse, null);
                    }
                }
            }
        });
    }

    /**
     * Blocking variant that bypasses the cache, the interceptor, the retries and every callback
     * hook; it uses baseRequest.getCall() as it is.
     */
    @Override
    public QDResponse<String> execute() throws Exception
    {
        synchronized (this)
        {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        // Kept in rawCall, so that cancel() from another thread reaches the blocking call.
        okhttp3.Call call = rawCall = baseRequest.getCall();
        // 取消
        if (canceled)
        {
            call.cancel();
        }
        Response response = call.execute();
        QDResponse<String> qdResponse = new QDResponse<>(call,response);

        // The whole body is read into a string, and any IOException from the call or the read goes
        // to the caller.
        qdResponse.setData(response.body().string());
        return qdResponse;
    }
    /**
     * 对返回的结果进行统一的解析
     */
    private QDResponse<T> parseResponse(QDResponse response) throws Exception
    {
        // All parsing is left to the request's converter; its exceptions reach the catch in
        // onResponse.
        return baseRequest.getConverter().convertSuccess(response);
    }

    @Override
    public boolean isExecuted()
    {
        return executed;
    }

    @Override
    public void cancel()
    {
        // The flag is set first, so a call built after this point is canceled by the checks that
        // follow each build.
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public boolean isCanceled()
    {
        return canceled;
    }

    @Override
    public Call<T> clone()
    {
        // Yields a fresh, unexecuted and uncanceled call that shares the same BaseRequest object.
        return new QDCall<>(baseRequest);
    }

    @Override
    public BaseRequest getBaseRequest()
    {
        return baseRequest;
    }

}

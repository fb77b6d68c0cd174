package com.selvevio.sdk.framework.http3.utils;

import android.os.SystemClock;
import android.text.format.DateUtils;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 网络请求的工具方法
 */
public class HttpUtils {

    /**
     * 以url和参数拼成缓存的key
     */
    public static String createUrlCacheKey(String url, Map<String, List<String>> params) {
        return createUrlFromParams(url, params);
    }

    /**
     * 把参数按 key=value 追加到url后面，值做UTF-8编码
     */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') > 0 ? "&" : "?");
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    sb.append(entry.getKey()).append("=")
                        .append(value == null ? "" : URLEncoder.encode(value, "UTF-8")).append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            HttpLogger.e(e);
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 用请求头生成Request.Builder
     */
    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * 在主线程回调上传或下载进度：先交给拦截器，拦截器不处理时回调callback
     */
    public static void postProgress(final QDAbsCallback callback, final boolean isUpload, final long currentSize,
        final long totalSize, long startTime) {
        final float progress = totalSize > 0 ? currentSize * 1.0f / totalSize : 0;
        final long networkSpeed = currentSize * DateUtils.SECOND_IN_MILLIS / Math.max(SystemClock.elapsedRealtime() - startTime, 1);
        QDHttpClient.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (isUpload) {
                    if (!callback.getInterceptor().upProgress(currentSize, totalSize, progress, networkSpeed)) {
                        callback.onUpProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                } else if (!callback.getInterceptor().downloadProgress(currentSize, totalSize, progress, networkSpeed)) {
                    callback.onDownloadProgress(currentSize, totalSize, progress, networkSpeed);
                }
            }
        });
    }
}

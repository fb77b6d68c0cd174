/*
 * Multipart upload request that writes length, charset, keep-alive and multipart content-type
 * headers into the shared settings, then always builds a POST with the given body.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description 上传文件请求类
 */
public class UpLoadRequest extends BaseBodyRequest<UpLoadRequest> {

    public UpLoadRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // If contentLength throws, the three headers after it are skipped too, because they
            // share this try block; the request is still built.
            mSettings.getHeaders().put("Content-Length", String.valueOf(requestBody.contentLength()));
            mSettings.getHeaders().put("Charset", "utf-8");
            mSettings.getHeaders().put("Connection", "keep-alive");
            mSettings.getHeaders().put("Content-Type", "multipart/form-data");
        } catch (IOException e) {
            HttpLogger.e(e);
        }
        Request.Builder builder = HttpUtils.appendHeaders(mSettings.getHeaders());
        return builder.post(requestBody)
            .url(url)
            .tag(getTag())
            .build();
    }
}

/*
 * POST request whose builder writes the body's length into a Content-Length header before
 * building.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description POST请求类
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
        this.method = "POST";
    }

    @Override
    public Request generateRequest(RequestBody body){
        try {
            // The header goes into the shared settings headers, so it stays there afterwards. An
            // IOException is only logged and leaves the header out, while a null body throws a
            // NullPointerException that is not caught.
            mSettings.getHeaders().put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            HttpLogger.e(e);
        }
        Request.Builder builder = HttpUtils.appendHeaders(mSettings.getHeaders());
        return builder.post(body)
            .url(url)
            .tag(getTag())
            .build();
    }
}

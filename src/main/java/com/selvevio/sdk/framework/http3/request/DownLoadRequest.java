/*
 * Builds a plain GET request for a file download and carries the target folder and file name on
 * the request through chainable setters. There is no body: generateRequestBody returns null, and
 * generateRequest ignores the body it is given.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description 下载请求类
 */
public class DownLoadRequest extends BaseRequest<DownLoadRequest> {

    private String destFileDir; //目标文件存储的文件夹路径
    private String destFileName; //目标文件存储的文件名

    public DownLoadRequest(String url) {
        super(url);
        method = "GET";
    }

    //下载用不到这个方法
    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public Request generateRequest(RequestBody body) {
        Request.Builder builder = HttpUtils.appendHeaders(getHeaders());
        // Query params are appended and the result is stored back into the url field, so the built
        // request and later readers of url both see the full address.
        url = HttpUtils.createUrlFromParams(url, params.urlParamsMap);
        return builder.get()
            .url(url)
            .tag(getTag())
            .build();
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public DownLoadRequest downloadDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
        return this;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public DownLoadRequest downloadDestFileName(String destFileName) {
        this.destFileName = destFileName;
        return this;
    }
}

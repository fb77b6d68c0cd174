/*
 * Callback for file downloads. Its conversion writes the response to a file through a FileConvert
 * built from the request's destination directory and file name, then closes the raw OkHttp
 * response. The request stored on the response must be a DownLoadRequest.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.convert.FileConvert;
import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;

import java.io.File;

public abstract class QDHttpDownLoadFileCallback extends QDAbsCallback<File> {

    private FileConvert convert;    //核心的转换器

    public QDHttpDownLoadFileCallback() {
        this(null);
    }

    /**
     * @param destFileName 目标文件存储的文件名
     */
    public QDHttpDownLoadFileCallback(String destFileName) {
        this(null, destFileName);
    }

    /**
     * @param destFileDir  目标文件存储的文件夹路径
     * @param destFileName 目标文件存储的文件名
     */
    public QDHttpDownLoadFileCallback(String destFileDir, String destFileName) {
    }

    /**
     * Casts the stored request to DownLoadRequest, so a response that carries any other request
     * type fails with a ClassCastException. A new converter is built on each call and given this
     * callback. The raw response is closed after a successful conversion to release its body.
     */
    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> response) throws Exception {
        DownLoadRequest request = (DownLoadRequest) response.getBaseRequest();
        convert = new FileConvert(request.getDestFileDir(), request.getDestFileName());
        convert.setCallback(this);

        QDResponse<File> fileResponse = convert.convertSuccess(response);
        fileResponse.getOkResponse().close();
        return fileResponse;
    }
}

/*
 * Saves a response body to a file, taking the folder and name from the constructor or from
 * defaults, and reports download progress through the callback while it copies. The same response
 * comes back with the File as its data.
 */
package com.selvevio.sdk.framework.http3.convert;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 把响应体写入文件，下载进度见 HttpUtils.postProgress
 */
public class FileConvert implements Converter<File> {

    private static final String DEFAULT_DIR = "download";

    private String destFileDir;
    private String destFileName;
    /**
     * Optional; without a callback the copy runs with no progress reports.
     */
    private QDAbsCallback callback;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(QDAbsCallback callback) {
        this.callback = callback;
    }

    /**
     * 未指定文件夹时存到外部存储的download下，未指定文件名时取url的最后一段
     */
    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> response) throws Exception {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getExternalStorageDirectory().getPath() + File.separator + DEFAULT_DIR;
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            // Example: a url ending in /files/app.apk gives the name app.apk.
            name = response.getOkResponse().request().url().pathSegments().get(response.getOkResponse().request().url().pathSize() - 1);
        }
        File dirFile = new File(dir);
        // mkdirs also creates missing parent folders; an existing file with the same name is
        // overwritten when the FileOutputStream opens it.
        if (!dirFile.exists()) dirFile.mkdirs();
        File file = new File(dirFile, name);

        ResponseBody body = response.getOkResponse().body();
        // contentLength is -1 when the server sends no length, and that value is passed on to
        // postProgress as the total.
        long totalSize = body.contentLength();
        long currentSize = 0;
        long startTime = SystemClock.elapsedRealtime();
        // Copies in 2 KB chunks and posts progress once per chunk, so a 1 MB body posts about 512
        // updates.
        byte[] buffer = new byte[2048];
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                currentSize += len;
                // false marks a download, unlike the upload progress that BaseRequest posts with
                // true.
                if (callback != null) HttpUtils.postProgress(callback, false, currentSize, totalSize, startTime);
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        response.setData(file);
        return response;
    }
}

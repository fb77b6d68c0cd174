/*
 * Starts file uploads and returns each request's tag. The path-list, image and audio overloads all
 * narrow to UploadFileTask with a fixed file field name, "images" or "audios". UploadFileTask
 * attaches the optional body parameters and the files under that name, then tags the request with
 * a random UUID. It passes the request to the request-based overload, which executes it with the
 * callback, and getInstance hands out one shared instance.
 */
package com.selvevio.sdk.updownload;

import android.support.annotation.NonNull;

import com.selvevio.sdk.framework.http3.request.UpLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UploadManager {

    private static UploadManager uploadManager = null;

    public static UploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (UploadManager.class) {
                uploadManager = new UploadManager();
            }
        }
        return uploadManager;
    }

    /**
     * 上传多张照片
     *
     * @param url
     * @param filePathList
     * @param bodyParams
     * @param callback
     * @return
     */
    public String UploadImagesFileTask(@NonNull String url, @NonNull List<String> filePathList, Map<String, String> bodyParams, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        // Each path becomes a File at the same index without any existence check, so an empty list
        // still reaches UploadFileTask with no files.
        File[] files = new File[filePathList.size()];
        for (int pos = 0; pos < filePathList.size(); pos++)
            files[pos] = new File(filePathList.get(pos));
        return UploadImagesFileTask(url, bodyParams, files, callback);
    }

    /**
     * 上传多张照片
     *
     * @param url
     * @param bodyParams
     * @param filePaths
     * @param callback
     * @return
     */
    public String UploadImagesFileTask(@NonNull String url, Map<String, String> bodyParams, File[] filePaths, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        // Arrays.asList keeps the array's order, so files are attached in the order given.
        return UploadFileTask(url, bodyParams, "images", Arrays.asList(filePaths), callback);
    }

    /**
     * 上传多张音频
     *
     * @param url
     * @param filePaths
     * @param callback
     * @return
     */
    @Deprecated
    public String UploadAudiosFileTask(@NonNull String url, File[] filePaths, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        // Behaves like the newer audio overload called with no body parameters.
        return UploadFileTask(url, null, "audios", Arrays.asList(filePaths), callback);
    }

    /**
     * 上传多张音频
     *
     * @param url
     * @param bodyParams
     * @param filePaths
     * @param callback
     * @return
     */
    public String UploadAudiosFileTask(@NonNull String url, Map<String, String> bodyParams, File[] filePaths, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        return UploadFileTask(url, bodyParams, "audios", Arrays.asList(filePaths), callback);
    }

    /**
     * 上传文件
     *
     * @param url
     * @param bodyParams     body 参数
     * @param uploadFileName 上传文件名
     * @param uploadFiles    上传文件
     * @param callback
     */
    public String UploadFileTask(@NonNull String url, Map<String, String> bodyParams, @NonNull String uploadFileName, @NonNull List<File> uploadFiles, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        String tag = UUID.randomUUID().toString();
        // The tag is set in the chain because the request-based overload reads it back to build
        // its return value.
        UpLoadRequest upLoadRequest = new UpLoadRequest(url).params(bodyParams).addFileParams(uploadFileName, uploadFiles).tag(tag);
        return UploadFileTask(upLoadRequest, callback);
    }

    /**
     * 上传文件
     *
     * @param upLoadRequest
     * @param callback
     */
    public String UploadFileTask(@NonNull UpLoadRequest upLoadRequest, @NonNull QDHttpUpLoadFileCallback<?> callback) {
        upLoadRequest.execute(callback);
        // A request built elsewhere must already carry a tag here, since its toString value is
        // what the caller receives.
        return upLoadRequest.getTag().toString();
    }

}

/*
 * Static shortcuts that upload a list of local files to the image or audio upload URL from
 * EnvUtil; both go through the SDK's UploadImagesFileTask. Each request carries the default body
 * from SHHttpParamsHelper, which holds only device information, with no timestamp or user token.
 */
package com.taldabex.shanghu.framework.http;

import com.taldabex.shanghu.framework.http.model.SHHttpParamsHelper;
import com.taldabex.shanghu.global.func.utils.EnvUtil;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.updownload.UploadManager;

import java.util.List;

public class SHUploadManager {
    public static void uploadImage(List<String> filePathList, QDHttpUpLoadFileCallback<List<String>> qdHttpUpLoadFileCallback) {

        UploadManager.getInstance().UploadImagesFileTask(EnvUtil.getUploadImageUrl(), filePathList, SHHttpParamsHelper.getDefaultAssemblyBodyParam(), qdHttpUpLoadFileCallback);
    }
    public static void uploadAudio(List<String> filePathList, QDHttpUpLoadFileCallback<List<String>> qdHttpUpLoadFileCallback){
        UploadManager.getInstance().UploadImagesFileTask(EnvUtil.getUploadAudioUrl(), filePathList,SHHttpParamsHelper.getDefaultAssemblyBodyParam(), qdHttpUpLoadFileCallback);

    }
}

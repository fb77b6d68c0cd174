/*
 * Static shortcut that hands a download from url to filePath to the SDK DownloadManager singleton,
 * passing the callback straight through.
 */
package com.taldabex.shanghu.framework.http;

import android.content.Context;

import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.updownload.DownloadManager;

public class SHDownloadManager {

    public static void download(Context context, String url, String filePath, QDHttpDownLoadFileCallback qDHttpDownLoadFileCallback) {
        DownloadManager.getInstance().DownloadFileTask(context, url, filePath, qDHttpDownLoadFileCallback);
    }

}

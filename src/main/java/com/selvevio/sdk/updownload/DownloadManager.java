/*
 * Starts file downloads and returns a random UUID tag for each one. Both convenience overloads
 * build a DownLoadRequest and pass it to the request-based overload. That overload either executes
 * the request with the caller's callback or reports an empty URL through onError. The overload
 * without a directory gets its target from getDefaultDownloadPath, and getInstance hands out one
 * shared instance.
 */
package com.selvevio.sdk.updownload;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

import java.io.File;
import java.util.UUID;

public class DownloadManager {
    private static DownloadManager downloadManager = null;

    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            synchronized (DownloadManager.class) {
                downloadManager = new DownloadManager();
            }
        }
        return downloadManager;
    }


    /**
     * Prefers the app-specific external "download" directory when storage is mounted, else the
     * internal cache directory; any exception falls back to a "selvevio/download" path under the
     * external storage root.
     */
    public String getDefaultDownloadPath(Context mContext){
        String path;
        try {
            // Only the fully mounted state counts, so read-only or removed storage falls through
            // to the internal cache directory.
            boolean isHaveSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isHaveSDCard) {
                File externalFile = mContext.getExternalFilesDir("/download");
                // getExternalFilesDir can return null when the external storage is not available,
                // so the cache directory covers that case too.
                if (externalFile == null)
                    path = mContext.getCacheDir().getPath();
                else
                    path = externalFile.getAbsolutePath();
            } else
                path = mContext.getCacheDir().getPath();
        }catch (Exception e){
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "download";
        }
        return path;
    }


    public String DownloadFileTask(Context mContext,@NonNull String url,@NonNull String fileName,@NonNull QDHttpDownLoadFileCallback callback){
		return DownloadFileTask(url,getDefaultDownloadPath(mContext),fileName,callback);
    }

    public String DownloadFileTask(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull QDHttpDownLoadFileCallback callback) {
        // A fresh UUID per call keeps each task's tag distinct from every other task started here.
        String tag = UUID.randomUUID().toString();

        DownLoadRequest downLoadRequest = new DownLoadRequest(url).tag(tag)
                .downloadDestFileDir(destFileDir)
                .downloadDestFileName(destFileName);

        DownloadFileTask(downLoadRequest,callback);
        return tag;
    }

    public String DownloadFileTask(@NonNull DownLoadRequest downLoadRequest,@NonNull QDHttpDownLoadFileCallback callback) {
        if (TextUtils.isEmpty(downLoadRequest.getUrl()))
            callback.onError(null, "url 不能为空");
        else
            downLoadRequest.execute(callback);
        // The tag is returned even when the URL was empty and nothing was executed, so callers get
        // a value back on both paths.
        return (String) downLoadRequest.getSettings().getTag();
    }

    private static final String MSG_ERROR = "下载失败请重试";
}

package com.taldabex.image.gallery.model;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知媒体库扫描文件，使新照片出现在图库中
 */
public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param mimeType 为 null 时由扫描器按扩展名判断
     */
    public void scanFile(File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{mimeType}, null);
    }
}

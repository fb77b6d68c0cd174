package com.taldabex.image.gallery.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用系统相机拍照
 */
public class CameraLoader {

    /**
     * 输出文件类型，决定文件名的前缀与后缀
     */
    public enum FileType {
        IMAGE("IMG_", ".jpg");

        private final String prefix;
        private final String suffix;

        FileType(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }
    }

    private static CameraLoader instance;

    private CameraLoader() {
    }

    public static synchronized CameraLoader getInstance() {
        if (instance == null) {
            instance = new CameraLoader();
        }
        return instance;
    }

    /**
     * 在 DCIM/Camera 下生成一个以时间命名的新文件，返回它的 file:// uri
     *
     * @throws CameraException 外部存储不可用或目录无法创建
     */
    public Uri getOutFileUri(FileType fileType) throws CameraException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new CameraException("SD卡不可用，无法拍照");
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new CameraException("无法创建照片目录");
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return Uri.fromFile(new File(dir, fileType.prefix + name + fileType.suffix));
    }

    /**
     * 打开系统相机，照片由相机写入 uri，结果回到 activity 的 onActivityResult
     *
     * @throws CameraException 没有可用的相机应用
     */
    public void takePhotos(Activity activity, Uri uri, int requestCode) throws CameraException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new CameraException("没有找到可用的相机");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }
}

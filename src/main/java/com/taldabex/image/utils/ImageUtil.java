package com.taldabex.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: 截图, base64 转换, 保存到文件
 */
public class ImageUtil {

    /**
     * 截取view当前显示的内容
     *
     * @param view 已布局的view
     * @return view大小的ARGB_8888图片
     */
    public static Bitmap getBitmapByView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片转base64
     *
     * @param bitmap 图片
     * @return JPEG(质量100)的base64, 不换行
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return compressToBase64(bitmap, 100);
    }

    /**
     * 图片文件转base64
     *
     * @param path    图片文件路径
     * @param quality JPEG压缩质量 0-100
     * @return JPEG的base64, 不换行
     */
    public static String imgToBase64(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String base64 = compressToBase64(bitmap, quality);
        bitmap.recycle();
        return base64;
    }

    /**
     * 图片保存为JPEG文件, 缺少的文件夹会被创建
     *
     * @param path   isDir为true时是文件夹, 文件以当前毫秒数命名; 否则是文件路径
     * @param isDir  path是否是文件夹
     * @param bitmap 图片
     * @return 保存的文件路径
     */
    public static String saveToFile(String path, boolean isDir, Bitmap bitmap) throws IOException {
        File file = isDir ? new File(path, System.currentTimeMillis() + ".jpg") : new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    private static String compressToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

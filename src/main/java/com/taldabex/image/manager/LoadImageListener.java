package com.taldabex.image.manager;

import android.graphics.Bitmap;

/**
 * 加载图片回调
 */
public interface LoadImageListener {
    /**
     * 开始
     */
    void onLoadStart();

    /**
     * 失败回调
     */
    void onLoadFail();

    /**
     * 成功回调
     *
     * @param bitmap 获取的图片
     */
    void onLoadSuccess(Bitmap bitmap);

}

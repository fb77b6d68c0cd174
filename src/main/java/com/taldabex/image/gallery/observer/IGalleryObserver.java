package com.taldabex.image.gallery.observer;

import java.util.List;

/**
 * 接收图库结果，由 ObserverSingleton 分发
 */
public interface IGalleryObserver {

    /**
     * 选中照片
     *
     * @param list         照片路径
     * @param isFromCamera 是否来自拍照
     */
    void onSelect(List<String> list, boolean isFromCamera);

    /**
     * 出错（如已选照片数达到上限）
     */
    void onError(String msg);

    /**
     * 裁剪完成
     *
     * @param path 裁剪后图片的路径
     */
    void onCrop(String path);
}

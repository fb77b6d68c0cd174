package com.taldabex.image.manager;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.image.gallery.activity.GalleryManagerActivity;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.observer.IGalleryObserver;
import com.taldabex.image.gallery.observer.ObserverSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取照片的入口：弹出图库、拍照选择框，结果交给最近一次打开时传入的回调
 */
public class PhotoManager {
    /** ObserverSingleton 只带出错信息，回调的 resultCode 固定为此值 */
    private static final int ERROR_CODE = -1;

    private static PhotoManager instance;
    private IGalleryCallBack mCallBack;

    private PhotoManager() {
        ObserverSingleton.getInstance().addObserver(new IGalleryObserver() {
            @Override
            public void onSelect(List<String> list, boolean isFromCamera) {
                if (mCallBack != null) {
                    mCallBack.onGalleryPhotos(list, isFromCamera);
                }
            }

            @Override
            public void onError(String msg) {
                if (mCallBack != null) {
                    mCallBack.onGalleryError(ERROR_CODE, msg);
                }
            }

            @Override
            public void onCrop(String path) {
                // 对话框模式不裁剪
            }
        });
    }

    public static synchronized PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }

    /**
     * 弹出图库、拍照选择框
     *
     * @param imageNum 最多可选照片数
     */
    public void openGalleryDialog(Activity activity, int imageNum, IGalleryCallBack callBack) {
        mCallBack = callBack;
        Intent intent = new Intent(activity, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.DIALOG.getMode());
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), imageNum);
        intent.putStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), new ArrayList<String>());
        activity.startActivity(intent);
    }

    /**
     * 选取结果回调
     */
    public interface IGalleryCallBack {
        /**
         * @param pathList     照片路径
         * @param isFromCamera 是否来自拍照
         */
        void onGalleryPhotos(List<String> pathList, boolean isFromCamera);

        void onGalleryError(int resultCode, String errorMsg);
    }
}

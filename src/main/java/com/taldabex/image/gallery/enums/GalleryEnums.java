package com.taldabex.image.gallery.enums;

/**
 * 图库模块的参数键、模式、请求码与权限请求码
 */
public class GalleryEnums {

    /**
     * 启动图库相关页面时 Intent 参数的键
     */
    public enum IntentParamKeys {
        /** 标题栏颜色，值为颜色资源 id */
        TITLE_BACKGROUD("title_background"),
        /** 可选照片数上限 */
        IMAGE_TOTAL("image_total"),
        /** 模式，见 GalleryMode */
        MODE("mode"),
        /** 裁剪是否为圆形 */
        CROP_MODE("crop_mode"),
        /** 已选照片路径列表 */
        IMAGE_CHECKED("image_checked");

        private final String value;

        IntentParamKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * GalleryManagerActivity 的模式
     */
    public enum GalleryMode {
        /** 弹出图库、拍照选择框 */
        DIALOG(0x001),
        /** 直接拍照 */
        CAMERA(0x002),
        /** 直接进入图库 */
        GALLERY(0x003),
        /** 裁剪 */
        CROP(0x004);

        private final int mode;

        GalleryMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * 裁剪参数的键
     */
    public enum IntentCropParams {
        /** 待裁剪图片的文件路径 */
        IMAGE_PATH("image_path");

        private final String params;

        IntentCropParams(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }
    }

    /**
     * startActivityForResult 的请求码（与 UCrop.REQUEST_CROP 不同）
     */
    public enum IntentRequestCode {
        REQUEST_CODE_CAMERA(0x101),
        REQUEST_CODE_GALLERY(0x102);

        private final int code;

        IntentRequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 运行时权限的请求码
     */
    public enum Permission {
        CAMERA_PERMISSION(0x201),
        READ_STORAGE_PERMISSION(0x202);

        private final int code;

        Permission(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}

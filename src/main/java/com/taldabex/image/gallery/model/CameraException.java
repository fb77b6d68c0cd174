package com.taldabex.image.gallery.model;

/**
 * 无法拍照时抛出，message 直接提示给用户
 */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }
}

/*
 * Gives empty start and fail callbacks, so subclasses need only onLoadSuccess.
 */
package com.taldabex.image.manager;

/**
 * 默认加载回调空实现
 */
public abstract class SimpleLoadImageListener implements LoadImageListener {

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFail() {
    }
}

package com.selvevio.sdk.framework.presenter;

/**
 * 功能:(MVP-Presenter基类)
 */

public interface IBasePresenter {
    /**
     * <p>
     * 当Activity被销毁时调用，子类通过实现此方法释放持有的资源。
     * </p>
     */
    void onDestroy();
}

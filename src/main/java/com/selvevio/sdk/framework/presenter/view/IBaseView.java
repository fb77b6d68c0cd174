/*
 * Callbacks a screen implements so a presenter can show or hide a loading indicator and display
 * toast or alert messages.
 */
package com.selvevio.sdk.framework.presenter.view;

/**
 * 功能:(MVP-Activity和Fragment需实现的基类方法)
 */
public interface IBaseView {
	/**
	 * 显示dialog
	 */
	void showLoading();
	/**
	 * 隐藏dialog
	 */
    void hideLoading();

    void showLoading(String msg);
	
	/**
	 * toast提示信息
	 */
	void showToast(String msg);

	/**
	 * 弹出框提示信息
	 */
	void showAlert(String msg);
}

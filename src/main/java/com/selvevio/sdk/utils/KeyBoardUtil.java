/*
 * Shows, hides or toggles the soft keyboard for a given view through the system
 * InputMethodManager, with each helper fetching that service from the passed context.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardUtil {
    /**
     * 隐藏软键盘
     *
     * @param mContext context
     * @param v         editText
     */
    public static final void hideKeyBoard(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the view has to be attached to a window
        // for this to have any effect.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 显示软键盘
     *
     * @param mContext context
     * @param v         editText
     */
    public static final void showKeyBoard(Context mContext, View v) {
        InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, even after focus
        // moves away.
        imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
    }

    /**
     * 切换键盘显示状态
     *
     * @param mContext context
     * @param v         editText
     */
    public static final void toggleKeyBoard(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard that was opened with SHOW_FORCED is not closed by this
        // toggle.
        imm.toggleSoftInputFromWindow(v.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

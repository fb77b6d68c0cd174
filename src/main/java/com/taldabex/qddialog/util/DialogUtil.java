package com.taldabex.qddialog.util;

import android.app.Activity;
import android.content.Context;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

/**
 * Makes and shows the library's dialogs.
 */
public class DialogUtil {

    /** Shows a loading HUD without a label. */
    public static KProgressHUD showLoading(Context context) {
        return showLoading(context, null);
    }

    /** Shows a loading HUD with the given label. */
    public static KProgressHUD showLoading(Context context, String label) {
        return KProgressHUD.create(context).setLabel(label).show();
    }

    /** Shows a confirm dialog; "确定" closes it and calls the listener, "取消" only closes it. */
    public static ColorDialog showConfirm(Activity activity, String title, String message,
                                          ColorDialog.OnPositiveListener listener) {
        ColorDialog dialog = new ColorDialog(activity);
        dialog.setTitle(title);
        dialog.setContentText(message).setPositiveListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows an action sheet with the given items and a cancel button labelled cancelText.
     * cancelableOnTouchOutside: a touch outside the sheet dismisses it;
     * cancelable: the back key dismisses it.
     */
    public static ActionSheet showActionSheet(Activity activity, String[] items,
                                              boolean cancelableOnTouchOutside,
                                              ActionSheet.ItemClikListener itemListener,
                                              String cancelText,
                                              ActionSheet.CancelClickListener cancelListener,
                                              ActionSheet.DismissListener dismissListener,
                                              boolean cancelable) {
        ActionSheet sheet = new ActionSheet(activity, items, cancelText, itemListener,
                cancelListener, dismissListener);
        sheet.setCancelable(cancelable);
        sheet.setCanceledOnTouchOutside(cancelable && cancelableOnTouchOutside);
        sheet.show();
        return sheet;
    }
}

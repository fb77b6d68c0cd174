package com.taldabex.qddialog.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of item buttons with a cancel button below, at the bottom of the screen. Clicking an
 * item or the cancel button only reports it; the listener decides whether to dismiss the sheet
 * (the cancel button dismisses it when no cancel listener is given). The dismiss listener is
 * called whenever the sheet is dismissed. The views are built in code.
 */
public class ActionSheet extends Dialog {

    public interface ItemClikListener {
        void onItemClick(ActionSheet actionSheet, int index);
    }

    public interface CancelClickListener {
        void onCancelClick(ActionSheet actionSheet);
    }

    public interface DismissListener {
        void onDismiss(ActionSheet actionSheet);
    }

    public ActionSheet(Context context, String[] items, String cancelText,
                       final ItemClikListener itemListener,
                       final CancelClickListener cancelListener,
                       final DismissListener dismissListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundDrawable(card());
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE4E4E4);
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int index = i;
            TextView item = button(context, items[i], 0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(ActionSheet.this, index);
                    }
                }
            });
            list.addView(item);
        }
        root.addView(list);

        TextView cancel = button(context, cancelText, 0xFFFE5F36);
        cancel.setBackgroundDrawable(card());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(ActionSheet.this);
                } else {
                    dismiss();
                }
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);

        setContentView(root);
        if (dismissListener != null) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss(ActionSheet.this);
                }
            });
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private GradientDrawable card() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    private TextView button(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(48));
        view.setClickable(true);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

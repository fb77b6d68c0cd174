package com.taldabex.qddialog.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * A confirm dialog: a title, a message and two buttons, "取消" and "确定". Either button closes
 * the dialog; "确定" then calls the positive listener. The views are built in code.
 */
public class ColorDialog extends Dialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private OnPositiveListener mPositiveListener;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        mTitle = text(context, 18, 0xFF333333);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(mTitle);

        mContent = text(context, 15, 0xFF666666);
        mContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        root.addView(mContent);

        View line = new View(context);
        line.setBackgroundColor(0xFFE4E4E4);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView negative = button(context, "取消", 0xFF666666);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView positive = button(context, "确定", 0xFFFE5F36);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(ColorDialog.this);
                }
            }
        });
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE4E4E4);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public ColorDialog setContentText(CharSequence text) {
        mContent.setText(text);
        return this;
    }

    public ColorDialog setPositiveListener(OnPositiveListener listener) {
        mPositiveListener = listener;
        return this;
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(Context context, String label, int color) {
        TextView view = text(context, 16, color);
        view.setText(label);
        view.setClickable(true);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Gives subclasses a screen with a title bar (left button, title, right button) above a content
 * area. onQdCreate installs the shared layout, binds the bar views and sets the title from
 * getTitleText. It then inflates the subclass layout from getQdContentView into the content frame,
 * and only after that calls onQdCreated. The public setters restyle or rewire the bar, and they
 * need the views bound, so they work only from onQdCreated onward.
 */
package com.taldabex.shanghu.framework.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.shanghu.R;

public abstract class SHTitleBaseActivity extends SHBaseActivity{
    /**
     * Set in onQdCreate and null until then.
     */
    public LayoutInflater mInflater;
    private LinearLayout rootLl;
    private TextView leftTv;
    private TextView rightTv;
    private TextView titleTv;
    private FrameLayout contentFl;

    private void assignViews() {
        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        leftTv = (TextView) findViewById(R.id.left_tv);
        rightTv = (TextView) findViewById(R.id.right_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentFl = (FrameLayout) findViewById(R.id.content_fl);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Must come before assignViews, because findViewById searches only the installed layout.
        setContentView(R.layout.activity_custom_layout);
        mInflater = LayoutInflater.from(this);
        assignViews();
        // Default back behavior; setLeftBtnClick replaces this listener rather than adding
        // another.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getTitleText() == null) {
            titleTv.setText("");
        } else {
            titleTv.setText(getTitleText());
        }
        // The content is inflated before onQdCreated so the subclass can find its own views there.
        setShContentView(getQdContentView());
        onQdCreated(savedInstanceState);
    }

    public TextView getLeftBtn() {
        return leftTv;
    }

    public TextView getRightBtn() {
        return rightTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    protected abstract int getQdContentView();

    protected abstract String getTitleText();

    protected abstract void onQdCreated(Bundle savedInstanceState);

    private void setShContentView(int res) {
        contentFl.removeAllViews();
        // With a null parent, the root layout_ attributes of the inflated layout are not applied.
        View childView = mInflater.inflate(res, null);
        contentFl.addView(childView);
    }

    public void setLeftBtnDrawable(int draw) {
        Drawable drawable = getResources().getDrawable(draw);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTv.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightBtnDrawable(int draw) {
        Drawable drawable = getResources().getDrawable(draw);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightBtnBgandTxt(int bgRec, String txt, int txtColor) {
        setRightBtnBg(bgRec);
        setRightBtnTxt(txt);
        setRightBtnTxtColr(txtColor);
    }

    private void setRightBtnBg(int bgRec) {
        rightTv.setBackgroundResource(bgRec);
    }

    public void setRightBtnTxt(String txt) {
        rightTv.setText(txt);
    }

    public void setRightBtnTxtColr(int txtColor) {
        // txtColor is a color resource id, which is resolved here; it is not a raw color value.
        rightTv.setTextColor(getResources().getColor(txtColor));
    }

    public void setRightBtnClick(View.OnClickListener onClickListener) {
        rightTv.setOnClickListener(onClickListener);
    }

    public void hideRightBtn() {
        // INVISIBLE keeps the button's space in the layout, so the rest of the bar does not shift.
        rightTv.setVisibility(View.INVISIBLE);
    }

    public void showRightBtn() {
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnBgandTxt(int bgRec, String txt, int txtColor) {
        setLeftBtnBg(bgRec);
        setLeftBtnTxt(txt);
        setLeftBtnTxtColr(txtColor);
    }

    public void setLeftBtnBg(int bgRec) {
        leftTv.setBackgroundResource(bgRec);
    }

    public void setLeftBtnTxt(String txt) {
        leftTv.setText(txt);
    }

    public void setLeftBtnTxtColr(int txtColor) {
        leftTv.setTextColor(getResources().getColor(txtColor));
    }

    public void setLeftBtnClick(View.OnClickListener onClickListener) {
        leftTv.setOnClickListener(onClickListener);
    }

    public void hideLeftBtn() {
        leftTv.setVisibility(View.INVISIBLE);
    }

    public void showLeftBtn() {
        leftTv.setVisibility(View.VISIBLE);
    }

    public void updateTitleTxt(String text) {
        titleTv.setText(text);
    }

    public void updateTitleTxt(Spanned text) {
        titleTv.setText(text);
    }

    public void setTitleClick(View.OnClickListener onClickListener) {
        titleTv.setOnClickListener(onClickListener);
    }


    /**
     * Overrides Activity.setTitleColor so it colors the bar title instead. Unlike the button color
     * setters, color here is a raw color value, not a resource id.
     */
    @Override
    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }
}

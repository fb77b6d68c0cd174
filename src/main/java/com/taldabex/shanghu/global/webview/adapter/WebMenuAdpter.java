/*
 * ListView adapter that shows each WebMenuBean as a single TextView holding its name. The views
 * are built in code and recycled, and each item's id is simply its position.
 */
package com.taldabex.shanghu.global.webview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.shanghu.global.webview.bean.WebMenuBean;

import java.util.List;

/**
 * 网页菜单列表，每项显示菜单名
 */
public class WebMenuAdpter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference, so edits to it appear after notifyDataSetChanged.
     */
    private List<WebMenuBean> mList;

    public WebMenuAdpter(Context mContext, List<WebMenuBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this method only ever creates TextViews for recycling.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts 12dp to pixels at the current density; for example, 36px at density 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        // Set outside the creation branch so that recycled views show the current item's name, not
        // the name from before.
        textView.setText(mList.get(position).getName());
        return textView;
    }
}

/*
 * Manages a web page's title-bar menu button and a drop-down popup that lists menu entries. The
 * constructor builds the popup and its adapter once, so both show methods can rely on them.
 * showSingleItem turns the button itself into the single action, while showListItem makes the
 * button open the popup. Either way the chosen WebMenuBean is wrapped in a MenuClickAction and
 * sent to the BridgeWebView.
 */
package com.taldabex.shanghu.global.webview.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.shanghu.R;
import com.taldabex.shanghu.global.webview.adapter.WebMenuAdpter;
import com.taldabex.shanghu.global.webview.bean.WebMenuBean;
import com.taldabex.shanghu.global.webview.module.apptoh5.MenuClickAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewMenu {

    private PopupWindow menuView;//弹出框
    private WebMenuAdpter adapter;//适配器
    /**
     * The adapter holds this list from onCreateMenu onward, so it is refilled in place rather than
     * replaced.
     */
    private List<WebMenuBean> mWebMenuList = new ArrayList<>();//适配器数据
    private Context mContext;//上下文
    private BridgeWebView webview;//webview
    private TextView menuBtn;//菜单按钮

    /**
     * onCreateMenu has to run here because showListItem and the list click handler use adapter and
     * menuView.
     */
    public WebViewMenu(Context mContext, BridgeWebView webview, TextView menuBtn) {
        this.mContext = mContext;
        this.webview = webview;
        this.menuBtn = menuBtn;
        onCreateMenu();
    }

    /**
     * 显示一个菜单
     */
    public void showSingleItem(final List<WebMenuBean> webMenuList) {
        // Only the first entry is used, so an empty list throws at get(0). The drawable is cleared
        // so that the text alone shows.
        menuBtn.setVisibility(View.VISIBLE);
        menuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        menuBtn.setText(webMenuList.get(0).getName());

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured list is read again on each click, so later changes to it change
                // which item is sent.
                MenuClickAction menuClickAction = new MenuClickAction(webview,webMenuList.get(0));
                menuClickAction.sendAction();
            }
        });
    }

    /**
     * 显示多个菜单
     */
    public void showListItem(final List<WebMenuBean> webMenuList) {
        menuBtn.setVisibility(View.VISIBLE);
        // The icon replaces the text, and from now on the button only opens the popup below
        // itself.
        menuBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.nav_more_white), null, null, null);
        menuBtn.setText("");
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.showAsDropDown(menuBtn);
            }
        });
        // Copying into mWebMenuList and then calling notifyDataSetChanged updates the adapter's
        // own list. For example, passing three beans after two leaves exactly three rows.
        mWebMenuList.clear();
        mWebMenuList.addAll(webMenuList);
        adapter.notifyDataSetChanged();
    }

    private void onCreateMenu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.webview_menu, null);
        ListView menuList = (ListView) view.findViewById(R.id.menu_list);
        adapter = new WebMenuAdpter(mContext, mWebMenuList);
        menuList.setAdapter(adapter);//关联适配器
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is taken from the adapter, and the popup closes after the action is
                // sent.
                WebMenuBean webMenuBean = (WebMenuBean) parent.getAdapter().getItem(position);
                MenuClickAction menuClickAction = new MenuClickAction(webview,webMenuBean);
                menuClickAction.sendAction();
                menuView.dismiss();
            }
        });
        // Taps on the background and on the list's container both dismiss the popup.
        RelativeLayout rootBg = (RelativeLayout) view.findViewById(R.id.root_bg);
        rootBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });
        RelativeLayout listBg = (RelativeLayout) view.findViewById(R.id.list_bg);
        listBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });
        // MATCH_PARENT in both directions lets the popup fill the space below the anchor. Making
        // it focusable lets it take key events such as back.
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuView.setOutsideTouchable(true);
        menuView.setFocusable(true);
    }
}

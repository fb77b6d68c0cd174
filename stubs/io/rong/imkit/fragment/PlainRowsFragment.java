// Part of the RongCloud IM kit stand-in: the plain scrolling list of text rows that its screens show.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

abstract class PlainRowsFragment extends Fragment {

    private LinearLayout listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so the rows are current when shown again.
        listView.removeAllViews();
        addRows();
    }

    /**
     * Called on each resume to add the screen's rows through addRow.
     */
    protected abstract void addRows();

    protected TextView addRow(String text) {
        TextView row = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        listView.addView(row);
        return row;
    }
}

/*
 * Casts the list's adapter and adds the view only when none is present yet.
 */
package com.dalrevex.web_ddlsj.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.web_ddlsj.adapter.base.HeaderAndFooterRecyclerViewAdapter;

/** Header and footer of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter; one of each. */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // A second call is ignored even with a different view: calling setHeaderView with A and
        // then B keeps A. An adapter of another type fails the cast with ClassCastException.
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getFooterViewsCount() == 0) {
            adapter.addFooterView(view);
        }
    }
}

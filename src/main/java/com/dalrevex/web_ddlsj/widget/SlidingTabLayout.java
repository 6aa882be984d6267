/*
 * Shows a horizontally scrolling row of text tabs, one per title, tied to a ViewPager.
 * setViewPager rebuilds the row and marks the pager's current page. Each tab's click goes to
 * onTabClick, which either moves the pager or reports a select or reselect to the listener.
 * setCurrentTab recolours the tabs and scrolls the chosen one toward the centre. setViewPager must
 * run before any click, because onTabClick uses mViewPager when no listener is set.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.interfaces.OnTabSelectListener;
import com.dalrevex.web_ddlsj.util.DisplayUtils;

import java.util.List;

/**
 * A scrollable strip with one tab per title. A tap goes to the listener (or, without one, moves
 * the pager); setCurrentTab marks the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Sole child of the scroll view, holding one TextView per title in list order, so a child
     * index equals its tab position.
     */
    private final LinearLayout mTabsContainer;
    private OnTabSelectListener mListener;
    private ViewPager mViewPager;
    /**
     * Changes only in setCurrentTab, never on a click, and onTabClick compares against it to tell
     * a reselect from a new selection.
     */
    private int mCurrentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than this view, which is what makes it
        // scroll.
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager, List<String> titles) {
        mViewPager = viewPager;
        // Clearing first means a second call replaces the tabs instead of appending to them.
        mTabsContainer.removeAllViews();
        int padding = DisplayUtils.dp2px(getContext(), 12);
        for (int i = 0; i < titles.size(); i++) {
            // Per-iteration copy captured by the click lambda, so each tab reports its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Brings the highlight and scroll position in line with the page the pager already shows.
        setCurrentTab(viewPager.getCurrentItem());
    }

    private void onTabClick(int position) {
        // Without a listener the click only moves the pager and does not highlight a tab; with
        // one, the highlight changes only if the caller then calls setCurrentTab.
        if (mListener == null) {
            mViewPager.setCurrentItem(position);
        } else if (position == mCurrentTab) {
            mListener.onTabReselect(position);
        } else {
            mListener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.app_text_color));
        }
        // getChildAt gives null for an index outside the row, so a bad position scrolls nowhere
        // and the loop above leaves every tab unselected.
        View current = mTabsContainer.getChildAt(position);
        if (current != null) {
            // Centres the tab in the visible width, for example left 300, tab width 100, strip
            // width 400 gives 300 - 150 = 150. The scroll view clamps targets outside its range,
            // so edge tabs stop at the ends.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
    }
}

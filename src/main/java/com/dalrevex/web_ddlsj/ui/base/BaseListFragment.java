/*
 * Gives list screens a shared layout and wires its refresh widget, status image and optional title
 * to two abstract data hooks, toRefresh and loadMore. Subclasses configure the list in
 * initRecyclerView. That hook runs after the views are found and before the refresh listener is
 * set.
 */
package com.dalrevex.web_ddlsj.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.widget.PullRefreshLayout;
import com.dalrevex.web_ddlsj.widget.ScaleTopImageView;

/**
 * A list screen: optional title bar, the refresh widget around mRecyclerView (pull-down calls
 * toRefresh, pull-up calls loadMore when isLoadingMoreEnabled) and the status image, whose reload
 * line calls toRefresh.
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Read once in initView, so a subclass must set it before its view is created; later changes
     * do not reach the refresh widget.
     */
    protected boolean isLoadingMoreEnabled;
    protected RecyclerView mRecyclerView;
    protected PullRefreshLayout refreshLayout;
    protected ScaleTopImageView mStatusIv;
    protected TextView appTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initView(View view) {
        appTitle = view.findViewById(R.id.app_title);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mStatusIv = view.findViewById(R.id.status_iv);
        mStatusIv.setOnNoNetworkClickListener(this::toRefresh);
        initRecyclerView();
        refreshLayout.setPullLoadEnabled(isLoadingMoreEnabled);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                toRefresh();
            }

            @Override
            public void onPullUpToRefresh() {
                loadMore();
            }
        });
    }

    /**
     * Empty hook. mRecyclerView is already found when it runs, so a subclass can configure the
     * list here.
     */
    public void initRecyclerView() {
    }

    protected void showTiltle(boolean show) {
        appTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected abstract void toRefresh();

    protected abstract void loadMore();
}

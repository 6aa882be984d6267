/*
 * Shows one label's pictures in a three-column staggered grid, built through newInstance with a
 * label id and position. Pull-to-refresh and load-more from BaseListFragment both go through
 * initData, which sets pageNum and calls NewsLabelPresenter.getPic. Results return to showPic,
 * onShowNoData or onShowNetError, which end the refresh state. The first load happens on the first
 * onFragmentResume, and Glide requests are paused while the grid is scrolling.
 */
package com.dalrevex.web_ddlsj.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.adapter.base.Register;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.common.presenter.AdPresenter;
import com.dalrevex.web_ddlsj.common.presenter.NewsLabelPresenter;
import com.dalrevex.web_ddlsj.interfaces.IOnItemClickListener;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.ui.base.BaseListFragment;
import com.dalrevex.web_ddlsj.util.DisplayUtils;
import com.dalrevex.web_ddlsj.util.ImageLoader;
import com.dalrevex.web_ddlsj.util.ListUtils;
import com.dalrevex.web_ddlsj.widget.UniversalItemDecoration;
import com.vallaria.ad.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsFragment extends BaseListFragment implements NewsLabelContract.View, IOnItemClickListener {
    /**
     * Backing list of picAdapter; showPic replaces its contents in place.
     */
    private List<Object> oldItems = new ArrayList<>();
    private boolean isRefresh = true;
    private String labelId;
    public static final String TAG = "NewsFragment";
    private MultiTypeAdapter picAdapter;
    /**
     * 3.5dp in pixels, used for the grid's left padding and for each item's left and top gaps.
     */
    private int dp35;
    private int currentLabePosition;
    private NewsLabelPresenter mNewsLabelPresenter;
    /**
     * Starts at 1. A refresh resets it to 1 and each load-more adds one before the request.
     */
    private int pageNum = 1;
    private AdPresenter mAdPresenter;
    private boolean sIsScrolling;

    /**
     * The label id is stored under the TAG key and the position under "extra_key_date"; initView
     * reads both back with the same keys.
     */
    public static NewsFragment newInstance(int currentLabePosition, String labelId) {
        Bundle args = new Bundle();
        args.putString(TAG, labelId);
        args.putInt("extra_key_date", currentLabePosition);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        isLoadingMoreEnabled = true;
        dp35 = DisplayUtils.dp2px(mContext, 3.5f);
        super.initView(rootView);
        labelId = getArguments().getString(TAG);
        currentLabePosition = getArguments().getInt("extra_key_date");
        mNewsLabelPresenter = new NewsLabelPresenter(mContext, this);
        // Created with no view; used only by refresh to show an insert ad.
        mAdPresenter = new AdPresenter(mContext, null);
        initAdapter();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items to fill gaps by itself, so the
        // scroll listener calls invalidateSpanAssignments on every state change instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setPadding(dp35, 0, DensityUtil.dp2px(mContext, 7), 0);
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = dp35;
                // Positions 0 to 2 are the first items placed in the three columns and get no top
                // gap; position 3 onward gets dp35.
                if (position >= 3)
                    decoration.top = dp35;
                else
                    decoration.top = 0;
                decoration.decorationColor = getResources().getColor(R.color.color_f2f2f2);
                return decoration;
            }
        });
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling pause Glide loads. Idle resumes them only if a pause was
                // recorded in sIsScrolling. The activity checks prevent a Glide call against a
                // destroyed or detached host.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 拖动
                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滑动
                        sIsScrolling = true;
                        if (getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            Glide.with(getActivity()).pauseRequests();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:// 静止
                        if (sIsScrolling && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                }
                if (layoutManager != null) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
    }


    private void initAdapter() {
        picAdapter = new MultiTypeAdapter(oldItems);
        // Registers the picture item binders with this fragment as the click listener.
        Register.registerPicList(picAdapter, this);
        mRecyclerView.setAdapter(picAdapter);
    }

    @Override
    public void onClick(View v, Object object, int position) {
        // Inside HomeFragment, a tap refreshes this list and asks the parent to select the tab at
        // the tapped position.
        if (getParentFragment() instanceof HomeFragment) {
            initData(true);
            ((HomeFragment) getParentFragment()).selectTab(position, true);
        }
    }

    @Override
    public void showLabel(LableList mLabels) {

    }

    /**
     * Example: a refresh sets pageNum to 1 and clears Glide's memory cache; two load-mores after
     * it request pages 2 and 3.
     */
    public void initData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageNum = 1;
            ImageLoader.clearMemoryCache(mContext);
        } else {
            pageNum += 1;
        }
        mNewsLabelPresenter.getPic(isRefresh, currentLabePosition, labelId, pageNum);
    }

    public void refresh() {
        if (!isAdded() || refreshLayout == null)
            return;
        // Skips when detached or before the refresh layout exists; otherwise it triggers the
        // pull-refresh and then shows an insert ad.
        refreshLayout.doPullRefreshing(1000);
        mAdPresenter.showInsertAd();
    }

    @Override
    protected void toRefresh() {
        initData(true);
    }

    @Override
    protected void loadMore() {
        initData(false);
    }

    @Override
    protected void onFragmentResume(boolean isFirstLoad) {
        if (isFirstLoad)
            initData(true);
    }

    @Override
    public void showPic(List<Object> picList) {
        if (!isAdded()) return;
        mStatusIv.setVisibility(View.GONE);
        // More data is assumed only when at least 10 items come back, so a page of 9 turns off
        // load-more.
        endRefresh(!ListUtils.isEmpty(picList) && picList.size() >= 10);
        // The whole list is replaced by picList, not appended to, so picList must hold every item
        // to be shown.
        oldItems.clear();
        oldItems.addAll(picList);
        picAdapter.notifyDataSetChanged();
    }


    /**
     * Ends both the pull-down and pull-up states, whichever one started the request.
     */
    private void endRefresh(boolean hasMoreData) {
        refreshLayout.setHasMoreData(hasMoreData);
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
    }


    @Override
    public void showDetial(NewsDetialBean detialBean, List<String> imgList, List<Object> newsList) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void showCollectList(List<PicList.RespDataBean> mBeans) {

    }


    @Override
    public void showCollectResult(boolean success, String err_msg) {

    }

    @Override
    public void showQrCode(QrCodeBean bean) {

    }

    @Override
    public void onShowNoData() {
        // The status image appears only when nothing is already shown; endRefresh(true) keeps
        // load-more available for a retry.
        if (isAdded() && ListUtils.isEmpty(oldItems)) {
            mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mStatusIv.setImageResource(R.mipmap.no_data);
            mStatusIv.setVisibility(View.VISIBLE);
        }
        endRefresh(true);
    }

    @Override
    public void onShowNetError() {
        if (isAdded() && ListUtils.isEmpty(oldItems)) {
            mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mStatusIv.setImageResource(R.mipmap.no_network);
            mStatusIv.setVisibility(View.VISIBLE);
        }
        endRefresh(true);
    }

}

/*
 * Builds the home screen's tabbed news pager from a label list fetched through NewsLabelPresenter.
 * showLabel turns each label into a NewsFragment page and a tab title, kept index-aligned in
 * fragmentList and titleList, which BasePagerAdapter reads. The same labels are also copied into
 * the shared Constant.TAG list. The SlidingTabLayout and the ViewPager are linked both ways, and
 * selectTab handles jumps to a page from the tabs and from the label window. When no tabs exist,
 * the status image shows an empty or network-error state, and tapping it retries the load.
 */
package com.dalrevex.web_ddlsj.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.adapter.base.BasePagerAdapter;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.common.presenter.NewsLabelPresenter;
import com.dalrevex.web_ddlsj.interfaces.OnTabSelectListener;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.ui.base.BaseFragment;
import com.dalrevex.web_ddlsj.ui.popup.LabelWindow;
import com.dalrevex.web_ddlsj.util.ListUtils;
import com.dalrevex.web_ddlsj.widget.ScaleTopImageView;
import com.dalrevex.web_ddlsj.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements Handler.Callback, NewsLabelContract.View {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager_news)
    ViewPager mViewPagerNews;
    /**
     * Index-aligned: page i in fragmentList has title i in titleList. The adapter is built over
     * these lists, so they are refilled in place.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private BasePagerAdapter adapter;
    @BindView(R.id.status_iv)
    ScaleTopImageView mStatusIv;
    private NewsLabelPresenter mNewsLabelPresenter;
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.add_channel_iv)
    ImageView mAddChannelIv;
    private LabelWindow mLabelWindow;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // The adapter starts with empty lists; pages appear once showLabel fills them.
        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        mViewPagerNews.setAdapter(adapter);
        initData();
        setVisibleToUser(true);
    }

    private void initData() {
        mNewsLabelPresenter = new NewsLabelPresenter(mContext, this);
        loadData();
    }

    private void loadData() {
        mNewsLabelPresenter.getNewsLabel();
    }

    @Override
    public void showLabel(LableList lableList) {
        // Ignores a missing response and results that arrive after the fragment is detached.
        if (lableList == null || !isAdded()) {
            return;
        }
        mStatusIv.setVisibility(View.GONE);
        // All three lists are cleared first, so a repeated load replaces the tabs instead of
        // appending duplicates.
        fragmentList.clear();
        titleList.clear();
        Constant.TAG.clear();
        for (int i = 0; i < lableList.getResp_data().size(); i++) {
            LableList.RespDataBean bean = lableList.getResp_data().get(i);
            // Each page gets its index and the label id as a string.
            Fragment fragment = NewsFragment.newInstance(i, String.valueOf(bean.getId()));
            fragmentList.add(fragment);
            titleList.add(bean.getLabelName());
        }
        Constant.TAG.addAll(lableList.getResp_data());
        initSlidlayout();
        adapter.notifyDataSetChanged();
        // Keeps up to 4 pages alive on each side of the current one: 10 labels give 4, and 2
        // labels give 2.
        int minLimit = Math.min(titleList.size(), 4);
        mViewPagerNews.setOffscreenPageLimit(minLimit);
    }

    @Override
    public void showPic(List<Object> data) {

    }

    @Override
    public void showDetial(NewsDetialBean newsDetialBean, List<String> imgs, List<Object> bean) {

    }

    @Override
    public void showCollectList(List<PicList.RespDataBean> list) {

    }

    @Override
    public void showQrCode(QrCodeBean bean) {

    }

    /**
     * Ignores calls made before the pager is bound, when there are no tabs, or when the position
     * is past the last tab. Switches pages without smooth scrolling, and refreshes the page only
     * when asked to and when the page is a NewsFragment.
     */
    public void selectTab(int position, boolean isRefresh) {
        if (mViewPagerNews == null || ListUtils.isEmpty(titleList) || position >= titleList.size()) {
            return;
        }
        mViewPagerNews.setCurrentItem(position, false);
        if (isRefresh && fragmentList.get(position) instanceof NewsFragment) {
            NewsFragment fragment = (NewsFragment) fragmentList.get(position);
            fragment.refresh();
        }
    }

    /**
     * Links tabs and pager in both directions: a tab tap goes through selectTab without a refresh,
     * and a page swipe moves the tab indicator. Skipped when there are no titles.
     */
    private void initSlidlayout() {
        if (ListUtils.isEmpty(titleList)) {
            return;
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPagerNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }



            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPagerNews, titleList);
    }



    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is handled here.
        return false;
    }

    @Override
    protected void onFragmentResume(boolean isFirstLoad) {

    }

    @Override
    public void onResume() {
        super.onResume();
        prepareFetchData();
    }

    @OnClick({R.id.add_channel_iv, R.id.status_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the status image retries the label request.
            case R.id.status_iv:
                loadData();
                break;
            case R.id.add_channel_iv:
                showDialog();
                break;
        }
    }

    @Override
    public void showCollectResult(boolean isSuccess, String errMsg) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNoData() {
        // The empty image shows only while no tabs exist, so a failed reload keeps the current
        // tabs.
        if (fragmentList.size() != 0) {
            return;
        }
        mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mStatusIv.setImageResource(R.mipmap.no_data);
        mStatusIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowNetError() {
        // Same rule as onShowNoData: existing tabs stay and only an empty pager shows the network
        // image.
        if (fragmentList.size() != 0) {
            return;
        }
        mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mStatusIv.setImageResource(R.mipmap.no_network);
        mStatusIv.setVisibility(View.VISIBLE);
    }

    private void showDialog() {
        // The window is built on the first call that has titles, using titleList; later calls just
        // show it again. With no titles and no window, nothing happens. Picking an entry switches
        // to that tab without refreshing it.
        if (mLabelWindow == null && !ListUtils.isEmpty(titleList)) {
            mLabelWindow = new LabelWindow(mContext, new LabelWindow.Callback() {
                @Override
                public void onComplete(LabelWindow labelWindow,int pos) {
                    labelWindow.dismissWindow();
                    selectTab(pos,false);
                }

                @Override
                public void onCancel(LabelWindow labelWindow) {
                    labelWindow.dismissWindow();
                }
            }).setData("更多分类", "", titleList)
                    .setContentGravity(Gravity.CENTER).show();
        } else if (mLabelWindow != null) {
            mLabelWindow.show();
        }
    }
}

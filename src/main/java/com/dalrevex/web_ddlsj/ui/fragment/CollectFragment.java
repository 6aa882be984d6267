/*
 * Shows the signed-in user's collected pictures as a three-column staggered grid with
 * pull-to-refresh and paging. Loads go through NewsLabelPresenter, which answers via
 * showCollectList, onShowNoData or onShowNetError. The isRefresh and pageNum fields carry the mode
 * of the last request into those callbacks. With no stored user id, a confirm window starts a
 * WeChat third-party login, whose result flows through the IThirdLoginListener callbacks into
 * LoginPresenter and back to loginSuccess, which reloads page one. An event bus subscription drops
 * items that were uncollected on the detail screen.
 */
package com.dalrevex.web_ddlsj.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.adapter.base.Register;
import com.dalrevex.web_ddlsj.common.contract.LoginContract;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.common.presenter.LoginPresenter;
import com.dalrevex.web_ddlsj.common.presenter.NewsLabelPresenter;
import com.dalrevex.web_ddlsj.interfaces.IThirdLoginListener;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.LoginBean;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.module.msg.CollectResultEvent;
import com.dalrevex.web_ddlsj.ui.Dialog.LoadingDialog;
import com.dalrevex.web_ddlsj.ui.base.BaseListFragment;
import com.dalrevex.web_ddlsj.ui.popup.UUWindow;
import com.dalrevex.web_ddlsj.util.DZUtils;
import com.dalrevex.web_ddlsj.util.DisplayUtils;
import com.dalrevex.web_ddlsj.util.ListUtils;
import com.dalrevex.web_ddlsj.util.RxBus;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.dalrevex.web_ddlsj.widget.UniversalItemDecoration;
import com.vallaria.ad.utils.DensityUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class CollectFragment extends BaseListFragment implements NewsLabelContract.View, IThirdLoginListener, LoginContract.View {
    public static final String TAG = "CollectFragment";
    MultiTypeAdapter picAdapter;
    /**
     * Backing list for picAdapter; every load and removal changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private List<Object> oldItems = new ArrayList<>();
    private UUWindow uuWindow;
    private NewsLabelPresenter mNewsLabelPresenter;
    /**
     * Mode of the last request made by initData; showCollectList reads it to decide between
     * replacing and appending.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with the request; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Holds 3.5 dp converted to pixels, used for the grid padding and the item gaps.
     */
    private int dp35 = 0;
    private LoginPresenter mLoginPresenter;
    private LoadingDialog mLoadingDialog;
    private Observable<CollectResultEvent> register;


    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    protected void initView(View view) {
        // dp35 is computed before super.initView so it is not still 0 if initRecyclerView runs
        // during that call.
        isLoadingMoreEnabled = true;
        dp35 = DisplayUtils.dp2px(mContext, 3.5f);
        super.initView(view);
        showTiltle(true);
        appTitle.setText("我的收藏");
        mLoadingDialog = new LoadingDialog(mContext).setTip("正在登录...");
        mNewsLabelPresenter = new NewsLabelPresenter(mContext, this);
        mLoginPresenter = new LoginPresenter(mContext, this);
        initAdapter();
        // The first load runs right away; without a stored user id it shows the login window
        // instead.
        initData(true);
        initRegister();
    }

    private void initRegister() {
        register = RxBus.getInstance().register("NewsDetialActivity");
        // Events that are null or have id <= 0 are ignored. Only a matching PicList.RespDataBean
        // whose event has isCollect false is dropped, so a collect event never adds anything here.
        register.as(bindAutoDispose()).subscribe(collectResultEvent -> {
            if (collectResultEvent!=null && collectResultEvent.id>0){
                // The ListIterator allows removal while iterating, which a for-each loop over
                // oldItems would reject with ConcurrentModificationException.
                for (ListIterator<Object> it = oldItems.listIterator(); it.hasNext();) {
                    Object bean =  it.next();
                    if (bean instanceof PicList.RespDataBean) {
                        PicList.RespDataBean pic = (PicList.RespDataBean) bean;
                        if (pic.getId() == collectResultEvent.id && !collectResultEvent.isCollect) {
                            it.remove();
                        }
                    }
                }
                // Notifies even when no item matched.
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        //列数，滑动方向
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        //设置间隙策略何 GAP_HANDLING_NONE 为不处理 会出现上方的间隙元素置于底部的行尾
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        // The left padding of 3.5 dp plus each item's 3.5 dp left offset gives 7 dp at the left
        // edge, matching the 7 dp right padding, with 3.5 dp between columns.
        mRecyclerView.setPadding(dp35, 0, DensityUtil.dp2px(mContext, 7), 0);
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = dp35;
                // Positions 0, 1 and 2 fill the first row of the three columns, so only later
                // items get a top gap; for example, position 4 gets dp35 on top.
                if (position >= 3) {
                    decoration.top = dp35;
                } else {
                    decoration.top = 0;
                }
                decoration.decorationColor = getResources().getColor(R.color.color_f2f2f2);
                return decoration;
            }
        });
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // 滑动状态变化时重新分配列，避免瀑布流抖动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager != null) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is given oldItems itself; later code changes oldItems and notifies instead
        // of passing in a new list.
        picAdapter = new MultiTypeAdapter(oldItems);
        Register.registerPicList(picAdapter, null);
        mRecyclerView.setAdapter(picAdapter);
    }


    /**
     * Picks the page to request: refresh resets pageNum to 1 and load-more advances it, so a
     * refresh followed by two load-mores requests page 3. Without a user id it returns before
     * touching isRefresh or pageNum.
     */
    private void initData(boolean isRefresh) {
        if (TextUtils.isEmpty(SPUtils.getUserId(mContext))) {
            showLoginDialog(mContext);
            onShowNoData();
            return;
        }
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        mNewsLabelPresenter.getCollectList(pageNum);
    }

    /**
     * Creates the confirm window once and reuses it on later calls, so context only matters on the
     * first call. Confirm dismisses the window and starts a WeChat login with this fragment as
     * listener, answered through thirdLoginonStart, thirdLoginSuccess and thirdLoginFail.
     */
    private void showLoginDialog(Context context) {
        if (uuWindow == null) {
            uuWindow = new UUWindow(context, new UUWindow.Callback() {
                @Override
                public void onComplete(UUWindow uuWindow) {
                    uuWindow.dismissWindow();
                    DZUtils.thirdLogin(mContext, SHARE_MEDIA.WEIXIN, CollectFragment.this);
                }

                @Override
                public void onCancel(UUWindow uuWindow) {
                    uuWindow.dismissWindow();
                }
            }).setData("温馨提示", "是否登录？", "取消", "确认")
                    .setContentGravity(Gravity.CENTER).show();
        } else {
            uuWindow.show();
        }
    }




    @Override
    public void showCollectResult(boolean isSuccess, String errMsg) {
    }

    @Override
    public void showDetial(NewsDetialBean newsDetialBean, List<String> imgs, List<Object> bean) {

    }

    @Override
    public void showQrCode(QrCodeBean bean) {

    }

    @Override
    public void showLabel(LableList lableList) {

    }

    @Override
    public void showPic(List<Object> data) {

    }

    @Override
    public void showCollectList(List<PicList.RespDataBean> list) {
        // Drops results that arrive after the fragment is detached or while its status view does
        // not exist.
        if (!isAdded() || mStatusIv == null) {
            return;
        }
        mStatusIv.setVisibility(View.GONE);
        // A page with fewer than 10 items counts as the last one: 10 items keep load-more on,
        // while 7 items or an empty list turn it off.
        endRefresh(!ListUtils.isEmpty(list) && list.size() >= 10);
        // Refresh replaces the list; load-more appends to it.
        if (isRefresh) {
            oldItems.clear();
        }
        oldItems.addAll(list);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Closes both the pull-down and pull-up states, whichever gesture started the load.
     */
    private void endRefresh(boolean hasMoreData) {
        refreshLayout.setHasMoreData(hasMoreData);
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
    }


    @Override
    public void loginSuccess(LoginBean.RespDataBean resp_data) {
        // Reloads from page 1 after the login succeeds.
        showToast("登录成功...");
        initData(true);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }


    @Override
    public void thirdLoginonStart(SHARE_MEDIA platform) {
        mLoadingDialog.setTip("正在登录...");
        mLoadingDialog.show();
    }

    @Override
    public void thirdLoginSuccess(SHARE_MEDIA platform, Map<String, String> data) {
        mLoadingDialog.dismiss();
        // Only WeChat results are forwarded. The openid, name and iconurl values from the map go
        // to LoginPresenter, which answers through loginSuccess or fail.
        if (platform == SHARE_MEDIA.WEIXIN){
            mLoginPresenter.loginFromWechat(data.get("openid"),data.get("name"),data.get("iconurl"));
        }
    }

    @Override
    public void thirdLoginFail(SHARE_MEDIA platform, Throwable t) {
        // Always dismisses the loading window. A toast appears only for WeChat failures whose
        // message contains "2008".
        mLoadingDialog.dismiss();
        if (t.getMessage().contains("2008") && platform == SHARE_MEDIA.WEIXIN) {
            showToast("您还没有安装微信");
        }
    }
    @Override
    public void fail(String error, String code) {
        showToast(error);
    }


    @Override
    public void onShowNoData() {
        // The empty image shows only while no items are loaded, so a failed load-more keeps the
        // current grid visible. Load-more is turned off either way.
        if (isAdded() && ListUtils.isEmpty(oldItems)) {
            mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mStatusIv.setImageResource(R.mipmap.no_data);
            mStatusIv.setVisibility(View.VISIBLE);
        }
        endRefresh(false);
    }

    @Override
    public void onShowNetError() {
        if (isAdded() && ListUtils.isEmpty(oldItems)) {//列表为空的时候才显示，因页面中必一直存在着一个列表，这样处理才让错误页面显示正常
            mStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mStatusIv.setImageResource(R.mipmap.no_network);
            mStatusIv.setVisibility(View.VISIBLE);
        }
        // Passing false also stops further load-more after a network error.
        endRefresh(false);
    }

    @Override
    protected void onFragmentResume(boolean isFirstLoad) {

    }

    @Override
    protected void toRefresh() {
        initData(true);
    }

    @Override
    protected void loadMore() {
        initData(false);
    }

}

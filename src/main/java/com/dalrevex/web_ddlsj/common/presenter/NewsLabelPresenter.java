/*
 * Loads the picture screens' data from the server and hands it to the view on the main thread:
 * labels, picture pages, a picture's detail, collect and uncollect, favourites pages and the QR
 * code. The user id comes from the ad library's SPUtils, read at each call. Only getPic keeps
 * state, the pictures loaded so far and the request in flight, so its calls for one list start
 * with a refresh and go on in page order.
 */
package com.dalrevex.web_ddlsj.common.presenter;

import android.content.Context;

import com.dalrevex.web_ddlsj.common.api.Api;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.util.ListUtils;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.utils.BasePresenter;
import com.vallaria.ad.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsLabelPresenter extends BasePresenter<NewsLabelContract.View> {
    /**
     * Items asked for per page; a page shorter than this marks the label's last page.
     */
    private static final int PAGE_SIZE = 10;
    /** The pictures of every page loaded so far, for getPic. */
    private final List<PicList.RespDataBean> pics = new ArrayList<>();
    /** The getPic request in flight: a refresh drops it, so no older page lands on the new list. */
    private Disposable picRequest;

    public NewsLabelPresenter(Context context, NewsLabelContract.View view) {
        super(context, view);
    }

    /**
     * The Retrofit service is looked up through ApiManage at each call.
     */
    private Api api() {
        return ApiManage.getInstance().getApi(Constant.BASE_URL, Api.class);
    }

    public void getNewsLabel() {
        api().getLabel().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lableList -> {
                    // A failed frame and an empty label list both show as no data.
                    if (!lableList.isSuccess() || ListUtils.isEmpty(lableList.getResp_data())) {
                        mView.onShowNoData();
                    } else {
                        mView.showLabel(lableList);
                    }
                }, e -> mView.onShowNetError());
    }

    /**
     * Loads one page of a label and delivers every page so far. Once a page comes back short (the
     * label's last), the next label (by tab position) is added at the end.
     */
    public void getPic(boolean isRefresh, int labelPosition, String labelId, int pageNum) {
        // Only a refresh cancels the previous request; a load-more leaves an earlier one running.
        if (isRefresh && picRequest != null) {
            picRequest.dispose();
        }
        picRequest = api().getPic(labelId, pageNum, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(picList -> {
                    if (!picList.isSuccess()) {
                        mView.onShowNoData();
                        return;
                    }
                    // A missing page is treated as empty, so it still counts as short and ends the
                    // label.
                    List<PicList.RespDataBean> page = picList.getResp_data() == null
                            ? Collections.<PicList.RespDataBean>emptyList() : picList.getResp_data();
                    // The list is cleared only once the refreshed page has arrived, so a failed
                    // refresh keeps the old pictures.
                    if (isRefresh) {
                        pics.clear();
                    }
                    pics.addAll(page);
                    // The view gets a copy, so the label item added below never enters pics.
                    List<Object> items = new ArrayList<>(pics);
                    // With labels A, B, C in TAG, a page of A with 4 pictures appends B, while a
                    // short page of C, the last label, appends nothing. A last page of exactly 10
                    // appends nothing until an empty page follows it.
                    if (page.size() < PAGE_SIZE && labelPosition + 1 < Constant.TAG.size()) {
                        items.add(Constant.TAG.get(labelPosition + 1));
                    }
                    // Empty only when no pictures are held and no next label exists, as with an
                    // empty last label.
                    if (items.isEmpty()) {
                        mView.onShowNoData();
                    } else {
                        mView.showPic(items);
                    }
                }, e -> mView.onShowNetError());
    }

    public void getDetial(int id) {
        api().getDetial(id, SPUtils.getId(mContext)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    NewsDetialBean.RespDataBean data = bean.getResp_data();
                    // The detail's single picture URL goes out as a one-item image list, with an
                    // empty third list.
                    if (!bean.isSuccess() || data == null) {
                        mView.onShowNoData();
                    } else {
                        mView.showDetial(bean, Collections.singletonList(data.getPicUrl()), new ArrayList<>());
                    }
                }, e -> mView.onShowNetError());
    }

    /** Collects (or uncollects) a picture for the stored user. */
    public void collect(int id, boolean isCollect) {
        // The boolean is sent as 1 or 0.
        api().collect(id, SPUtils.getId(mContext), isCollect ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.showCollectResult(bean.isSuccess(), bean.getResp_msg()),
                        e -> mView.showCollectResult(false, "网络异常"));
    }

    /** One page (10) of the stored user's favourites; an empty first page is no data. */
    public void getCollectList(int pageNum) {
        api().getCollectList(SPUtils.getId(mContext), pageNum, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(picList -> {
                    // An empty first page means no favourites at all, while an empty later page is
                    // still delivered as an empty list.
                    if (!picList.isSuccess() || (pageNum == 1 && ListUtils.isEmpty(picList.getResp_data()))) {
                        mView.onShowNoData();
                    } else {
                        mView.showCollectList(picList.getResp_data() == null
                                ? Collections.<PicList.RespDataBean>emptyList() : picList.getResp_data());
                    }
                }, e -> mView.onShowNetError());
    }

    /** The QR code and its texts; nothing is shown when they can't be had. */
    public void getQrCode() {
        api().getQrCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getResp_data() != null) {
                        mView.showQrCode(bean);
                    }
                }, Throwable::printStackTrace);
    }
}

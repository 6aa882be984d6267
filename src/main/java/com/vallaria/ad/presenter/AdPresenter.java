/*
 * Issues the ad backend's Retrofit calls through the IAdApi from ApiManage and routes each result
 * to a view or a callback. The config query runs on the calling thread and saves the list before
 * telling the view. Each upload calls its IUpdateView only on success and just prints any failure.
 * The yoyo ad query returns a Disposable the caller can cancel.
 */
package com.vallaria.ad.presenter;

import android.content.Context;

import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.api.IAdApi;
import com.vallaria.ad.confusion.AdLocalSourceRecord;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.main.IUpdateView;
import com.vallaria.ad.utils.BasePresenter;
import com.vallaria.ad.yoyo.IYoyoAdListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdPresenter extends BasePresenter<AdContract.View> {

    public AdPresenter(Context context, AdContract.View view) {
        super(context, view);
    }

    /**
     * Looked up again on every call, so each request uses whatever instance ApiManage returns at
     * that moment.
     */
    private IAdApi api() {
        return ApiManage.getInstance().getApi(IAdApi.class);
    }

    /**
     * 获取广告配置并保存；在调用线程上同步执行（RequestService 的工作线程）
     */
    public void qryAdConfigList() {
        api().qryAdConfigList().subscribe(list -> {
            // Saving happens before onAdSuccess, so a view that reacts by reading the stored
            // config already finds it.
            AdLocalSourceRecord.saveAdConfig(mContext, list);
            if (mView != null) {
                mView.onAdSuccess();
            }
        }, throwable -> {
            if (mView != null) {
                mView.onAdFail(throwable.getMessage());
            }
        });
    }

    /**
     * 上传统计记录（json 数组），服务器成功后回调
     */
    public void addStatistics(String json, IUpdateView updateView) {
        // The JSON string is sent as the raw request body with a UTF-8 JSON media type. On error
        // the stack trace is printed and updateView is never called.
        api().addStatistics(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribe(body -> updateView.success(), Throwable::printStackTrace);
    }

    /**
     * 上传拦截统计，服务器成功后回调
     */
    public void addBounded(boolean isBounded, String time, String positions, String ads, IUpdateView updateView) {
        api().addBounded(isBounded, time, positions, ads)
                .subscribe(body -> updateView.success(), Throwable::printStackTrace);
    }

    /**
     * 查询广告位的 yoyo 广告，主线程回调；该广告位没有广告时 success(null)
     */
    public Disposable qryYoyoAdConfig(String adPlaceId, IYoyoAdListener listener) {
        // subscribeOn moves the request off the caller's thread, and observeOn delivers both
        // success and fail on the main thread.
        return api().qryYoyoAd(adPlaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> listener.success(bean.getResp_data() == null
                                || bean.getResp_data().getActiveBannerConfig() == null ? null : bean),
                        throwable -> listener.fail(throwable.getMessage()));
    }
}

/*
 * Base for per-source ad factories. Subclasses implement the required request methods, while this
 * class holds what they report through: listeners given by the setters, isMain, sort and map for
 * backup loading, and adIds for statistics. The optional formats default to no-ops. For splash
 * ads, initSkipBtn wires the skip view and a five-second timer, and both end in splashDismiss,
 * which notifies at most once per instance.
 */
package com.vallaria.ad.confusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.main.AdBannerListener;
import com.vallaria.ad.main.AdIconListener;
import com.vallaria.ad.main.AdInteractionListener;
import com.vallaria.ad.main.AdRewardVideoListener;
import com.vallaria.ad.main.AdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.CircleBarView;

/**
 * 各广告源工厂的基类：持有回调、主/备用标记、结果表和统计用的广告 id。
 * isMain 为 false 时工厂把结果放进 map.get(sort)，该项须由调用方事先放好。
 */
public abstract class BaseAdFactory {
    protected Context mContext;
    /**
     * Starts true; the backup path applies only after setMain(false).
     */
    protected boolean isMain = true;
    /**
     * Key under which a backup result is stored in map.
     */
    protected int sort;
    /**
     * Usually replaced by setMap with the caller's array, so results written here are seen by the
     * caller.
     */
    protected SparseArray<AdResult> map = new SparseArray<>();
    /**
     * 广告位 position 对应的统计 id
     */
    protected SparseArray<Long> adIds = new SparseArray<>();
    /**
     * The only field destroy clears.
     */
    protected RewardVideoAD rewardVideoAD;

    protected IAdView mAdView;
    protected AdBannerListener mAdBannerListener;
    protected AdSplashListener mAdSplashListener;
    protected AdInteractionListener mAdInteractionListener;
    protected AdRewardVideoListener mAdRewardVideoListener;
    protected AdIconListener mAdIconListener;
    protected IAdVideoListener mIAdVideoListener;

    /**
     * Never reset, so once one splash has been dismissed, later splashes on the same instance
     * never notify.
     */
    private boolean isSplashDismissed;

    public BaseAdFactory(Context context) {
        this.mContext = context;
    }

    public abstract void getSplashAd(int position, String adPlaceId, ViewGroup adsParent, View skipBtn, double heightPercent);

    public abstract void getNativeAd(int position, int requestCode, int size, String adPlaceId);

    public abstract void getExpressAd(int position, int requestCode, String adPlaceId, int size, int width);

    public abstract void getBanner(int position, int requestCode, String adPlaceId, ViewGroup adsParent, int width, int height);

    public abstract void getIconAd(int position, int requestCode, String adPlaceId, View view);

    public abstract void getInteraction(int position, int requestCode, String adPlaceId);

    /**
     * Does nothing unless a subclass overrides it, so requesting an unsupported format gets no
     * callback at all.
     */
    public void getRewardVideo(int position, int requestCode, String adPlaceId, String userId, String rewardName, int rewardAmount) {
    }

    public void getDrawNativeAd(int position, int requestCode, int size, String adPlaceId) {
    }

    public void getDrawExpressAd(int position, int requestCode, String adPlaceId, int size, int width) {
    }

    public void getNativeAd2(int position, int requestCode, int size, String adPlaceId) {
    }

    protected void addStatistics(int position, int type) {
        // A position missing from adIds reports ad id 0.
        AnalysisUtils.addStatistics(position, adIds.get(position, 0L), type);
    }

    /**
     * 广告展示后启用跳过按钮：点击记 6 并关闭开屏；倒计时圈开始走 5 秒，走完后开屏自然结束（不记统计）
     */
    protected void initSkipBtn(int position, View skip) {
        // With no skip view there is no click handler and no timeout, so the splash must end some
        // other way.
        if (skip == null) {
            return;
        }
        skip.setOnClickListener(v -> {
            addStatistics(position, AnalysisUtils.TYPE_SKIP);
            splashDismiss();
        });
        if (skip instanceof CircleBarView) {
            ((CircleBarView) skip).setIsDraw(true);
            ((CircleBarView) skip).setProgressNum(100, 5000);
        }
        // The timer runs even if the user skips first; the later call then hits the guard in
        // splashDismiss. Nothing cancels it, so the Handler keeps this factory alive for five
        // seconds.
        new Handler(Looper.getMainLooper()).postDelayed(this::splashDismiss, 5000);
    }

    /**
     * 开屏结束；多次调用只通知一次
     */
    protected void splashDismiss() {
        if (isSplashDismissed) {
            return;
        }
        // The flag is set before notifying, so a call made from inside adDismissed returns early.
        isSplashDismissed = true;
        if (mAdSplashListener != null) {
            mAdSplashListener.adDismissed();
        }
    }

    public void resume() {
    }

    public void destroy() {
        rewardVideoAD = null;
    }

    public void setAdView(IAdView adView) {
        mAdView = adView;
    }

    public void setAdBannerListener(AdBannerListener listener) {
        mAdBannerListener = listener;
    }

    public void setAdSplashListener(AdSplashListener listener) {
        mAdSplashListener = listener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mAdInteractionListener = listener;
    }

    public void setAdRewardVideoListener(AdRewardVideoListener listener) {
        mAdRewardVideoListener = listener;
    }

    public void setAdIconListener(AdIconListener listener) {
        mAdIconListener = listener;
    }

    public void setIAdVideoListener(IAdVideoListener listener) {
        mIAdVideoListener = listener;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setMap(SparseArray<AdResult> map) {
        // The caller's array is kept, not copied; that sharing is how backup results reach the
        // caller.
        this.map = map;
    }

    public void setAdIds(SparseArray<Long> adIds) {
        this.adIds = adIds;
    }
}

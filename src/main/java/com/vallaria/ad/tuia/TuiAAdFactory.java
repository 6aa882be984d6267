/*
 * Loads ads from the Fox SDK for three slots, splash, express feed and icon wall, and turns each
 * SDK callback into two actions: a statistics record through the inherited addStatistics and a
 * call on the matching listener held by BaseAdFactory. Each get method starts an asynchronous
 * load, and the anonymous listener finishes the work later on the SDK's schedule. The icon wall
 * view and the last express ad list are kept in fields so that destroy can free them. The other ad
 * kinds are accepted but do nothing.
 */
package com.vallaria.ad.tuia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxWallView;
import com.lechuan.midunovel.view.holder.FoxInfoAd;
import com.lechuan.midunovel.view.holder.FoxNativeAdHelper;
import com.lechuan.midunovel.view.holder.FoxNativeInfoHolder;
import com.lechuan.midunovel.view.holder.FoxNativeSplashHolder;
import com.lechuan.midunovel.view.holder.FoxSplashAd;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;

import java.util.ArrayList;
import java.util.List;

public class TuiAAdFactory extends BaseAdFactory {
    /**
     * Holds the same value 7 that TuiAYoYoAd.getSource returns.
     */
    private final int adType = 7;
    /**
     * Set only by getIconAd and cleared nowhere, so destroy acts on the last wall view passed in.
     */
    private FoxWallView mFoxWallView;
    /**
     * Replaced with a new list on every express success, so destroy releases only the ads from the
     * most recent load.
     */
    private List<YoYoAd> mExpressAdlist;

    public TuiAAdFactory(Context context) {
        super(context);
    }

    @Override
    public void getSplashAd(int position, String adId, ViewGroup adsParent, View mSkipView, double heightPercent) {
        // When the helper gives no holder, the method returns without any statistics or listener
        // callback, so the caller hears nothing.
        FoxNativeSplashHolder nativeSplashHolder = FoxNativeAdHelper.getNativeSplashHolder();
        if (nativeSplashHolder == null) {
            return;
        }
        // adId must be decimal text, because Integer.valueOf throws NumberFormatException before
        // any request is sent.
        nativeSplashHolder.loadSplashAd(Integer.valueOf(adId), "", new FoxNativeSplashHolder.LoadSplashAdListener() {
            @Override
            public void onError(String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(s);
                }
            }

            @Override
            public void onReceiveAd() {
            }

            @Override
            public void onFailedToReceiveAd() {

            }

            @Override
            public void onLoadFailed() {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail("");
                }
            }

            @Override
            public void onCloseClick() {
                addStatistics(position, AnalysisUtils.TYPE_SKIP);
                splashDismiss();
            }

            @Override
            public void onAdClick() {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick();
                }
            }

            @Override
            public void onAdExposure() {
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow();
                }
            }

            @Override
            public void onAdActivityClose(String s) {

            }

            // A success with a null ad, or an ad with no view, is counted and reported as a
            // failure with the message "no adv".
            @Override
            public void splashAdSuccess(FoxSplashAd splashAd) {
                if (splashAd == null || splashAd.getView() == null) {
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adFail("no adv");
                    }
                    return;
                }
                // FIT_XY stretches the image to the parent's bounds. Clearing the parent first
                // leaves the ad view as its only child.
                splashAd.setScaleType(ImageView.ScaleType.FIT_XY);
                View view = splashAd.getView();
                adsParent.removeAllViews();
                adsParent.addView(view);
            }

            // A timeout records a failure but closes the splash through splashDismiss instead of
            // calling adFail.
            @Override
            public void onTimeOut() {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                splashDismiss();
            }
        });
    }

    @Override
    public void getNativeAd(int position, int requestCode, int size, String adId) {

    }

    @Override
    public void getExpressAd(int position, int requestCode, String adId, int size, int width) {
        FoxNativeInfoHolder nativeInfoHolder = FoxNativeAdHelper.getNativeInfoHolder();
        // No null check here as in getSplashAd, so a null holder throws NullPointerException. adId
        // must also be numeric text.
        nativeInfoHolder.loadInfoAd(Integer.valueOf(adId), new FoxNativeInfoHolder.LoadInfoAdListener() {
            @Override
            public void onError(String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, s);
                }
            }

            @Override
            public void onReceiveAd() {

            }

            @Override
            public void onFailedToReceiveAd() {

            }

            @Override
            public void onLoadFailed() {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, "");
                }
            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onAdClick() {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                if (mAdView != null) {
                    // No ad view is available in this callback, so a new empty View stands in for
                    // the clicked view.
                    mAdView.onAdClick(requestCode, new View(mContext));
                }
            }

            // Exposure is only recorded. Express listeners get no show callback.
            @Override
            public void onAdExposure() {
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
            }

            @Override
            public void onAdActivityClose(String s) {

            }

            // A null adBean still produces a success call, just with an empty list.
            @Override
            public void infoAdSuccess(FoxInfoAd adBean) {
                mExpressAdlist = new ArrayList<>();
                if (adBean != null) {
                    mExpressAdlist.add(new TuiAYoYoAd(nativeInfoHolder, adBean));
                }
                // The main request hands the list straight to mAdView. Any other request stores it
                // in the map entry for the current sort, to be read later.
                if (isMain) {
                    if (mAdView != null) {
                        mAdView.adSuccess(requestCode, mExpressAdlist);
                    }
                } else {
                    map.get(sort).setList(mExpressAdlist);
                }
            }
        });
    }

    @Override
    public void getIconAd(int position, int requestCode, String adId, View mView) {
        // Only a FoxWallView can load an icon ad. Any other view, including null, is ignored with
        // no callback.
        if (!(mView instanceof FoxWallView)) {
            return;
        }
        mFoxWallView = (FoxWallView) mView;
        mFoxWallView.setAdListener(new FoxListener() {
            @Override
            public void onReceiveAd() {
                if (mAdIconListener != null) {
                    mAdIconListener.onReceiveAd(requestCode);
                }
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            // The SDK gives no reason here, so a fixed Chinese "unknown error" message is sent.
            @Override
            public void onLoadFailed() {
                if (mAdIconListener != null) {
                    mAdIconListener.adFail(requestCode, "未知错误");
                }
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                if (mAdIconListener != null) {
                    mAdIconListener.onAdClick(requestCode);
                }
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                Log.d("========", "onAdClick");
            }

            // For icons, exposure counts as success: adSuccess fires when the ad is shown, not
            // when it is received.
            @Override
            public void onAdExposure() {
                if (mAdIconListener != null) {
                    mAdIconListener.adSuccess(requestCode);
                }
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                Log.d("========", "onAdExposure");
            }

            @Override
            public void onAdActivityClose(String s) {
                Log.d("========", "onAdActivityClose" + s);

            }
        });
        // The listener is attached before loading so that no early callback is missed.
        mFoxWallView.loadAd(Integer.valueOf(adId));
    }

    @Override
    public void getDrawNativeAd(int position, int requestCode, int size, String adId) {

    }

    @Override
    public void getDrawExpressAd(int position, int requestCode, String adId, int size, int width) {

    }

    @Override
    public void getBanner(int position, int requestCode, String adId, ViewGroup container, int adWidth, int adHeight) {

    }

    @Override
    public void getInteraction(int position, int requestCode, String adId) {

    }

    @Override
    public void getRewardVideo(int position, int requestCode, String adId, String userId, String rewardName, int amount) {

    }

    @Override
    public void destroy() {
        // The superclass is cleaned up first. The Fox resources after it are wrapped in the try,
        // so an exception from them is printed and not thrown to the caller.
        super.destroy();
        try {
            if (mFoxWallView != null) {
                mFoxWallView.destroy();
                // System.gc only asks the runtime to collect and does not guarantee it.
                System.gc();
            }
            if (mExpressAdlist != null && mExpressAdlist.size() > 0) {
                for (YoYoAd yoYoAd : mExpressAdlist) {
                    yoYoAd.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Adapts the com.qq.e ad SDK to the BaseAdFactory contract: most get methods build an SDK loader
 * for one ad format (splash, native, unified native, express, banner, interstitial, reward video),
 * start a load, and turn SDK callbacks into calls on the matching listener from the base class
 * plus statistics events keyed by position. A loaded result goes straight to a listener when
 * isMain is true, or is stored on map.get(sort) otherwise. The banner view, interstitial, express
 * loader and unified native items are kept in fields so repeated requests can reuse them and
 * resume() and destroy() can reach them. destroy() releases the ones it holds and clears those
 * fields.
 */
package com.vallaria.ad.tencent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.yoyoplat.util.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯广告
 * **/
public class TencentAdFactory extends BaseAdFactory {

    /**
     * Banner view from the latest getBanner call; onADReceive attaches or stores this same
     * instance, and destroy() releases it.
     */
    private UnifiedBannerView bv;
    /**
     * Interstitial built on the first getInteraction call and reused until destroy() clears it; a
     * non-null value means later calls only reload.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Express loader created on the first getExpressAd call; a non-null value means later calls
     * only reload it with the new viewCount.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * Released by destroy() when set and not yet disposed, after which the field is cleared.
     */
    private Disposable mAutoCloseDisposable;
    /**
     * Unified native items loaded since the last destroy(); null until the first non-empty unified
     * load.
     */
    private List<NativeUnifiedADData> mNativeUnifiedADDataList;

    private final int adType = 2;

    /**
     * Set to true by the interstitial listener on no-ad, receive, open and exposure events, but
     * not on click, leave or close.
     */
    private boolean hasCallback;

    /**
     * Later code casts this context to Activity for splash, banner, interstitial and reward video;
     * banner, interstitial and express requests check first and fail with "must in activity".
     */
    public TencentAdFactory(Context context) {
        super(context);
    }

    /**
     * Shows a splash ad in viewGroup, with skipContainer given to the SDK as its skip view. The
     * skip view is shown at once; a CircleBarView is filled to 100 with drawing paused until the
     * ad is actually presented.
     */
    @Override
    public void getSplashAd(final int position, String adId, ViewGroup viewGroup, final View skipContainer, double rate) {
        skipContainer.setVisibility(View.VISIBLE);
        if (skipContainer instanceof CircleBarView){
            ((CircleBarView) skipContainer).setProgress(100);
            ((CircleBarView) skipContainer).setIsDraw(false);
        }
        // fetchAndShowIn loads and displays in one step, and the SplashAD object is not kept in a
        // field.
        new SplashAD((Activity) mContext,skipContainer,adId,new SplashADListener() {
            @Override
            public void onADDismissed() {
                splashDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Failure is counted and the SDK's own message is forwarded to the splash
                // listener.
                addStatistics(position,AnalysisUtils.TYPE_FAIL);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                // The skip tap handler is attached only once the ad is presented; a tap records
                // TYPE_SKIP before dismissing.
                skipContainer.setOnClickListener(v -> {
                    addStatistics(position,AnalysisUtils.TYPE_SKIP);
                    splashDismiss();
                });
                // Drawing resumes here, counting from 100 with 5000 passed as the duration
                // argument.
                if (skipContainer instanceof CircleBarView){
                    ((CircleBarView) skipContainer).setIsDraw(true);
                    ((CircleBarView) skipContainer).setProgressNum(100,5000);
                }
                addStatistics(position,AnalysisUtils.TYPE_PRESENT);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow();
                }
            }

            @Override
            public void onADClicked() {
                addStatistics(position,AnalysisUtils.TYPE_CLICK);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick();
                }
            }

            @Override
            public void onADTick(long l) {
                // The remaining time is turned into whole seconds by integer division, so 4500
                // gives 4 and 999 gives 0.
                if (mAdSplashListener != null) {
                    mAdSplashListener.adTick(skipContainer,l / 1000);
                }
                // Below 1000 the splash is dismissed from the tick, so splashDismiss can be
                // reached from here, from a skip tap and from onADDismissed.
                if (l < 1000) {
                    splashDismiss();
                }
            }

            // Exposure and load events are ignored; the shown event is counted in onADPresent
            // instead.
            @Override
            public void onADExposure() {}

            @Override
            public void onADLoaded(long expireTimestamp) {}

        },3).fetchAndShowIn(viewGroup);
    }

    /**
     * Loads adCount ads through the NativeAD API with the configured app id and wraps each
     * NativeADDataRef in TencentYoYoAd. SDK no-ad and per-item errors go through noAd with the SDK
     * message; an empty list fails with "no ad".
     */
    @Override
    public void getNativeAd(int position, int requestCode, int adCount, String adId) {

        NativeAD nativeAD = new NativeAD(mContext, AdSdkInfo.getInstance().getTencentAppId(), adId, new NativeAD.NativeAdListener() {
            @Override
            public void onNoAD(AdError adError) {
                noAd(adError,position,requestCode);
            }

            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                int listSize = list.size();
                if (listSize > 0){
                    List<YoYoAd> mIViewList = new ArrayList<>(listSize);
                    for (NativeADDataRef ad : list) {
                        mIViewList.add(new TencentYoYoAd(ad));
                    }
                    // isMain picks delivery: the main request counts TYPE_SUCCESS and calls
                    // adSuccess, while any other request stores the list on map.get(sort) with no
                    // statistics or callback here.
                    if (isMain) {
                        addStatistics(position,AnalysisUtils.TYPE_SUCCESS);
                        if (mAdView != null){
                            mAdView.adSuccess(requestCode,mIViewList);
                        }
                    } else {
                        // Precondition: map holds an entry for sort whenever isMain is false,
                        // otherwise this throws NullPointerException.
                        map.get(sort).setList(mIViewList);
                    }
                } else {
                    addStatistics(position,AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                // An error on a single item is reported as a failure of the whole request.
                noAd(adError,position,requestCode);
            }
        });
        nativeAD.loadAD(adCount);
    }

    @Override
    public void getIconAd(int position, int requestCode, String adId, View mView) {
    }

    /**
     * Loads self-rendered unified native ads. Each item gets its own event listener carrying this
     * request's position and requestCode, and is wrapped together with the context in
     * TencentYoYoAd.
     */
    @Override
    public void getNativeAd2(int position, int requestCode, int adCount, String adId) {
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, adId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                int listSize = list.size();
                if (listSize > 0){
                    // Loaded items accumulate until destroy() so resume() and destroy() reach
                    // every one of them.
                    if (mNativeUnifiedADDataList == null){
                        mNativeUnifiedADDataList = new ArrayList<>();
                    }
                    mNativeUnifiedADDataList.addAll(list);
                    List<YoYoAd> mIViewList = new ArrayList<>(listSize);
                    for (NativeUnifiedADData ad : list) {
                        // The listener is attached before the item is handed out, so exposures and
                        // clicks from its first display are counted.
                        ad.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                addStatistics(position,AnalysisUtils.TYPE_PRESENT);
                            }

                            @Override
                            public void onADClicked() {
                                addStatistics(position,AnalysisUtils.TYPE_CLICK);
                                if (mAdView != null) {
                                    // No view is passed with the click, unlike the express path.
                                    mAdView.onAdClick(requestCode, null);
                                }
                            }

                            @Override
                            public void onADError(AdError adError) {
                                // A per-item error is reported as a failure of the whole request with
                                // "no ad", not with the SDK message.
                                addStatistics(position,AnalysisUtils.TYPE_FAIL);
                                if (mAdView != null){
                                    mAdView.adFail(requestCode,"no ad");
                                }
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                        mIViewList.add(new TencentYoYoAd(ad,mContext));
                    }
                    // Same delivery rule as the older native path: statistics and callback only
                    // for the main request.
                    if (isMain) {
                        addStatistics(position,AnalysisUtils.TYPE_SUCCESS);
                        if (mAdView != null){
                            mAdView.adSuccess(requestCode,mIViewList);
                        }
                    } else {
                        map.get(sort).setList(mIViewList);
                    }
                } else {
                    addStatistics(position,AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                noAd(adError,position,requestCode);
            }
        });
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(adCount);

    }

     /**
      * Shared failure path for loader-level errors: counts TYPE_FAIL for position and forwards the
      * SDK message, unlike the empty-list branches, which send "no ad".
      */
     private void noAd(AdError adError,int position,int requestCode){
         addStatistics(position,AnalysisUtils.TYPE_FAIL);
         if (mAdView != null) {
             mAdView.adFail(requestCode, adError.getErrorMsg());
         }
     }

    /**
     * Loads template-rendered ads at full width and automatic height, viewCount per load, and
     * wraps each NativeExpressADView in TencentYoYoAd.
     */
    @Override
    public void getExpressAd(int position, int requestCode, String adId, int viewCount, int matchWidth) {
        if (!(mContext instanceof Activity)){
            if (mAdView != null) {
                mAdView.adFail(requestCode, "must in activity");
            }
            return;
        }
        // The express loader is built once and reused. Later calls only reload, so callbacks keep
        // reporting the position and requestCode captured on the first call.
        if (nativeExpressAD != null){
            nativeExpressAD.loadAD(viewCount);
            return;
        }
        nativeExpressAD = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adId,new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                noAd(adError,position,requestCode);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // As with the other loaders, an empty result counts as a failure (4, "no ad").
                int listSize = list.size();
                if (listSize == 0) {
                    addStatistics(position,AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                    return;
                }
                List<YoYoAd> mIViewList = new ArrayList<>(listSize);
                for (NativeExpressADView ad : list) {
                    mIViewList.add(new TencentYoYoAd(ad));
                }
                // Same isMain delivery rule as the native loaders.
                if (isMain) {
                    addStatistics(position,AnalysisUtils.TYPE_SUCCESS);
                    if (mAdView != null){
                        mAdView.adSuccess(requestCode, mIViewList);
                    }
                } else {
                    map.get(sort).setList(mIViewList);
                }
            }

            // A render failure of any one view is reported for the whole request as "render fail",
            // even when adSuccess was already sent for its list.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                addStatistics(position,AnalysisUtils.TYPE_FAIL);
                if (mAdView != null){
                    mAdView.adFail(requestCode,"render fail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure is counted but not forwarded to the listener.
                addStatistics(position,AnalysisUtils.TYPE_PRESENT);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                // The clicked view is passed along so the caller can tell which ad was clicked.
                addStatistics(position,AnalysisUtils.TYPE_CLICK);
                if (mAdView != null) {
                    mAdView.onAdClick(requestCode, nativeExpressADView);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        // These settings are applied once, when the loader is created, and so stay in force for
        // every later reload of the kept loader.
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.setBrowserType(BrowserType.Inner);
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.loadAD(viewCount);
    }

    /**
     * Unlike the interstitial and express paths, a new banner view is built on each call and
     * stored in bv.
     */
    @Override
    public void getBanner(int position, int requestCode, String adId, final ViewGroup viewGroup, int matchWidth, int width) {
        if (!(mContext instanceof Activity)){
            if (mAdBannerListener != null) {
                mAdBannerListener.adFail(requestCode, "must in activity");
            }
            return;
        }
        bv = new UnifiedBannerView((Activity) mContext, adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                addStatistics(position,AnalysisUtils.TYPE_FAIL);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(requestCode, adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                // For the main request the listener hears adSuccess before the view is attached;
                // otherwise the same view and its layout params are stored on map.get(sort) as a
                // YYBannerAd.
                if (isMain) {
                    if (mAdBannerListener != null) {
                        mAdBannerListener.adSuccess(requestCode);
                    }
                    addStatistics(position,AnalysisUtils.TYPE_SUCCESS);
                    // Emptying the container first leaves this banner as its only child, sized by
                    // getUnifiedBannerLayoutParams.
                    viewGroup.removeAllViews();
                    viewGroup.addView(bv, getUnifiedBannerLayoutParams());
                    viewGroup.setVisibility(View.VISIBLE);
                } else {
                    map.get(sort).setYYBannerAd(new YYBannerAd(bv, getUnifiedBannerLayoutParams()));
                }
            }

            @Override
            public void onADExposure() {
                // Exposure is both counted and reported to the banner listener.
                addStatistics(position,AnalysisUtils.TYPE_PRESENT);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adShow(requestCode);
                }
            }

            @Override
            public void onADClosed() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.adDismissed(requestCode);
                }
            }

            @Override
            public void onADClicked() {
                addStatistics(position,AnalysisUtils.TYPE_CLICK);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adClick(requestCode);
                }
            }

            // Leaving the app is reported as a dismissal, the same as onADClosed.
            @Override
            public void onADLeftApplication() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.adDismissed(requestCode);
                }
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        bv.loadAD();
    }

    /**
     * Loads an interstitial and hands it to the listener wrapped in TencentYoYoAd once received;
     * showing it is left to the holder of that wrapper.
     */
    @Override
    public void getInteraction(final int position, final int requestCode, String adId) {
        if (!(mContext instanceof Activity)){
            if (mAdInteractionListener != null) {
                mAdInteractionListener.adFail(requestCode, "must in activity");
            }
            return;
        }
        // The interstitial is built once and reused. Later calls reload it, and the listener keeps
        // the position and requestCode from the first call.
        if (iad != null){
            iad.loadAD();
            return;
        }
        iad = new UnifiedInterstitialAD((Activity) mContext, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                hasCallback = true;
                // Interstitial events go through AnalysisUtils with the id stored for position,
                // falling back to 0 when none is stored.
                AnalysisUtils.addStatistics(position,adIds.get(position,0L),AnalysisUtils.TYPE_FAIL);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(requestCode, adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                hasCallback = true;
                // Each successful load hands out a new wrapper around the same iad instance.
                YoYoAd iYYAd = new TencentYoYoAd(iad);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adReady(requestCode, iYYAd);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADOpened() {
                hasCallback = true;
                // Only onADOpened counts as shown; onADExposure just marks hasCallback.
                AnalysisUtils.addStatistics(position,adIds.get(position,0L),AnalysisUtils.TYPE_PRESENT);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adShow(requestCode);
                }
            }

            @Override
            public void onADExposure() {
                hasCallback = true;
            }

            @Override
            public void onADClicked() {
                AnalysisUtils.addStatistics(position,adIds.get(position,0L),AnalysisUtils.TYPE_CLICK);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adClick(requestCode);
                }
            }

            // Both leaving the app and closing map to adDismissed.
            @Override
            public void onADLeftApplication() {
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adDismissed(requestCode);
                }
            }

            @Override
            public void onADClosed() {
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adDismissed(requestCode);
                }
            }
        });
        iad.loadAD();
    }



    /**
     * Builds a new RewardVideoAD in the base-class field rewardVideoAD on every call, replacing
     * the previous reference, then loads it. On load, the main request shows the ad at once and
     * then reports success; any other request stores the loaded ad on map.get(sort) as a
     * YYRewardVideoAd.
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, String adId, String userId, String rewardName, int rewardAmount) {
        if (rewardVideoAD != null){
            rewardVideoAD = null;
        }
        rewardVideoAD = new RewardVideoAD((Activity) mContext, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtil.e("te_onADLoad");
                // The field may have been cleared by destroy(), so the callback checks it before
                // use.
                if (rewardVideoAD != null){
                    if (isMain) {
                        // The ad is shown before adSuccess and the TYPE_SUCCESS count, so the
                        // listener hears of success after display has started.
                        rewardVideoAD.showAD();
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adSuccess(requestCode);
                        }
                        addStatistics(position,AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        map.get(sort).setYYRewardVideoAd(new YYRewardVideoAd(rewardVideoAD));
                    }
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.e("te_onVideoCached");
            }

            @Override
            public void onADShow() {
                LogUtil.e("te_onADShow");
            }

            @Override
            public void onADExpose() {
                // Exposure and click are counted only; the reward listener is not called for them.
                addStatistics(position,AnalysisUtils.TYPE_PRESENT);
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                addStatistics(position,AnalysisUtils.TYPE_CLICK);
            }

            @Override
            public void onVideoComplete() {
                // Finished playback is what triggers reward verification, sent with an empty list;
                // onReward itself does nothing.
                addStatistics(position,AnalysisUtils.TYPE_PLAY_SUCCESS);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adRewardVerify(requestCode, new ArrayList<>());
                }
            }

            @Override
            public void onADClose() {
                LogUtil.e("te_onADClose");
                // Closing is forwarded without a statistics event.
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClose(requestCode);
                }
            }

            @Override
            public void onError(AdError adError) {
                // Errors are logged, counted as TYPE_FAIL and forwarded with the SDK message.
                LogUtil.e("te_onError"+adError.getErrorMsg());
                addStatistics(position,AnalysisUtils.TYPE_FAIL);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(requestCode, adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Forwards resume to every stored unified native item, skipping null entries; does nothing
     * before the first non-empty unified load or after destroy().
     */
    @Override
    public void resume() {
        if (mNativeUnifiedADDataList != null){
            for (NativeUnifiedADData data : mNativeUnifiedADDataList) {
                if (data != null){
                    data.resume();
                }
            }
        }
    }

    /**
     * Base cleanup runs first, then each held resource is released and its field cleared, so the
     * next get call builds fresh objects rather than reusing released ones. An exception skips the
     * remaining steps and is only printed.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            if (bv != null){
                bv.destroy();
                bv = null;
            }
            if (iad != null){
                // The interstitial is closed before it is destroyed.
                iad.close();
                iad.destroy();
                iad = null;
            }
            // The express loader gets no release call; clearing the field makes the next
            // getExpressAd build a new loader that captures that call's position and requestCode.
            if (nativeExpressAD != null){
                nativeExpressAD = null;
            }
            if (mAutoCloseDisposable != null && !mAutoCloseDisposable.isDisposed()){
                mAutoCloseDisposable.dispose();
                mAutoCloseDisposable = null;
            }
            // Items are destroyed before the list is dropped, so resume() has nothing left to
            // reach afterwards.
            if (mNativeUnifiedADDataList != null){
                for (NativeUnifiedADData data : mNativeUnifiedADDataList) {
                    if (data != null){
                        data.destroy();
                    }
                }
                mNativeUnifiedADDataList = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Precondition: mContext is an Activity, which getBanner checks before any banner callback can
     * call this.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Banner height is the screen width divided by 6.4, so a 1080 px wide screen gives a 1080
        // x 169 banner (168.75 rounded).
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * Builds video settings with autoplay policy 1, muted autoplay, cover image and progress bar
     * shown, detail page enabled and user control disabled; being static and package-private, it
     * needs no factory instance.
     */
    static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .build();
    }
}

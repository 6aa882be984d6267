/*
 * Adapts the SDK's TTAdNative loader to the BaseAdFactory request methods: splash, feed, express,
 * draw feed, draw express, banner, pop-up style interaction and reward video ads. Each get* method
 * builds an AdSlot from the placement id and size hints, then starts an asynchronous load. Its
 * callbacks record per-position statistics through addStatistics and forward events, tagged with
 * requestCode, to the listener field for that ad kind. When isMain is set, results go straight to
 * the listener; otherwise they are stored into map.get(sort). Loaded ads are kept in fields so
 * destroy() can release them, and the screen size measured in the constructor supplies default
 * dimensions.
 */
package com.vallaria.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条广告工厂类
 */
public class TouTiaoAdFactory extends BaseAdFactory {

    private final int adType = 3;

    /**
     * Full display width in pixels, measured once in the constructor; used when a caller passes a
     * negative width, and as the base for the default banner height and the interaction ad width.
     */
    private int mWidth;
    /**
     * Full display height in pixels; only the splash request reads it, scaling it by
     * heightPercent.
     */
    private int mHeight;


    /**
     * Wrappers from the most recent successful feed load; each successful load replaces the list,
     * and destroy() releases whatever it holds at that time.
     */
    private List<YoYoAd> mNativeAdlist;
    /**
     * Wrappers from the most recent successful express load; replaced on each load and released in
     * destroy().
     */
    private List<YoYoAd> mExpressAdlist;
    /**
     * Wrappers from the most recent successful draw express load; replaced on each load and
     * released in destroy().
     */
    private List<YoYoAd> mDrawExpresslist;
    /**
     * Most recently loaded banner; getBanner overwrites it on every successful load, and destroy()
     * calls destroy() on this one only.
     */
    private TTNativeExpressAd mTTBannerAd;

    /**
     * Loader supplied by the caller; every request in this class goes through it.
     */
    private TTAdNative mTTAdNative;

    /**
     * Stores the loader and measures the display once, so later requests can use mWidth and
     * mHeight without querying the window again.
     */
    public TouTiaoAdFactory(Context context, TTAdNative ttAdNative) {
        super(context);
        mTTAdNative = ttAdNative;
        DisplayMetrics outMetrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the whole physical display, including the areas of
        // system decorations. Older versions fall back to getMetrics, which reports the size
        // available to the app, so defaults can be smaller there.
        if (Build.VERSION.SDK_INT >= 17) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        }
        // Both values are in raw pixels; request methods convert them to dp where the SDK wants
        // dp.
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;
    }

    /**
     * 接口调用
     */
    @Override
    public void getSplashAd(final int position, String adPlaceId, final ViewGroup adsParent, final View skipBtn, double heightPercent) {
        // The skip button is shown before the load starts. A CircleBarView is set to full progress
        // with drawing off, so it shows no countdown until onAdShow calls initSkipBtn.
        skipBtn.setVisibility(View.VISIBLE);
        if (skipBtn instanceof CircleBarView) {
            ((CircleBarView) skipBtn).setProgress(100);
            ((CircleBarView) skipBtn).setIsDraw(false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The requested image size is the full screen width by a fraction of the height. For a
        // 1080x2340 display and heightPercent 0.8, it is 1080x1872, truncated to int.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWidth, (int) (mHeight * heightPercent))
                .build();
        // The trailing 3000 is the timeout given to the SDK load call, in milliseconds; a timeout
        // goes to onTimeout rather than onError.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load error records a failure for this position and passes the SDK message to the
            // splash listener, if one is set.
            @Override
            public void onError(int i, String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(s);
                }
            }

            // On timeout the failure is counted, but the listener gets no adFail. The splash is
            // dismissed instead, so the caller moves on as if the ad had ended.
            @Override
            public void onTimeout() {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                splashDismiss();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                // A null ad is handled like an error, with the message "no adv", and returns
                // before any view is attached.
                if (splashAd == null) {
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adFail("no adv");
                    }
                    return;
                }
                // Old children are removed first so the container holds only this splash view.
                View view = splashAd.getSplashView();
                adsParent.removeAllViews();
                adsParent.addView(view);
                // 不使用SDK自带的倒计时
                splashAd.setNotAllowSdkCountdown();
                // This download listener only logs each state of an app download started from the
                // splash; no listener is informed.
                splashAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtil.e("点击开始下载");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载中，点击暂停");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载暂停，点击继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载失败，点击重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.e("安装完成，点击图片打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.e("点击安装");
                    }
                });

                // Maps the splash interaction events to statistics and to mAdSplashListener.
                // Clicks and shows are forwarded; skip and time-over both end in splashDismiss.
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        addStatistics(position, AnalysisUtils.TYPE_CLICK);
                        if (mAdSplashListener != null) {
                            mAdSplashListener.adClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告曝光回调
                        addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                        if (mAdSplashListener != null) {
                            mAdSplashListener.adShow();
                        }
                        // initSkipBtn runs only after the ad is shown, so the skip countdown
                        // starts with the visible ad rather than at load time.
                        initSkipBtn(position, skipBtn);
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip is counted as TYPE_SKIP before dismissing; the time-over path
                        // below dismisses without recording a statistic.
                        addStatistics(position, AnalysisUtils.TYPE_SKIP);
                        splashDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashDismiss();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Requests feed ads whose content the caller renders through ToutiaoYoYoAd wrappers; at most
     * three per call.
     */
    @Override
    public void getNativeAd(final int position, final int requestCode, int size, String adPlaceId) {
        LogUtil.e("LogUtil", "start yoyo ad tt");
        // The ad count is capped at three: size 5 requests 3 ads, and size 2 requests 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(Math.min(size, 3))
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("LogUtil", "yoyo ad tt fail");
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                // Unlike the other branches, this call does not check mAdView for null first.
                mAdView.adFail(requestCode, s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty list is reported as the failure "no ad" rather than as a success with
                // no items.
                int l = list.size();
                if (l > 0) {
                    // A new list replaces the field, so wrappers from an earlier feed load are no
                    // longer reachable from destroy().
                    mNativeAdlist = new ArrayList<>(l);
                    for (TTFeedAd n : list) {
                        // Each feed ad is wrapped with an IAdClick that counts clicks and shows
                        // for this position and forwards clicks with the original requestCode.
                        mNativeAdlist.add(new ToutiaoYoYoAd(n, new IAdClick() {
                            @Override
                            public void onAdClick(View view) {
                                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                                if (mAdView != null) {
                                    mAdView.onAdClick(requestCode, view);
                                }
                            }

                            @Override
                            public void onAdShow() {
                                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                            }
                        }));
                    }
                    // In the main case the list is delivered and success is counted. Otherwise the
                    // list is only stored on the map entry for sort, with no success statistic and
                    // no listener call.
                    if (isMain) {
                        LogUtil.e("LogUtil", "yoyo ad tt success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, mNativeAdlist);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad tt success");
                        map.get(sort).setList(mNativeAdlist);
                    }
                } else {
                    LogUtil.e("LogUtil", "yoyo ad tt fail no ad");
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    /**
     * Requests template-rendered express ads; the width is given in dp and the height as 0.
     */
    @Override
    public void getExpressAd(final int position, final int requestCode, String adPlaceId, int size, int pxWidth) {
        // A negative width means the full screen width; the pixel value is then converted with
        // DensityUtil.px2dp, because the express size is set in dp.
        if (pxWidth < 0) {
            pxWidth = mWidth;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(size, 3))
                .setExpressViewAcceptedSize(DensityUtil.px2dp(mContext, pxWidth), 0)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                int l = list.size();
                if (l > 0) {
                    mExpressAdlist = new ArrayList<>(l);
                    for (TTNativeExpressAd n : list) {
                        // The interaction listener is attached before each ad is wrapped. A render
                        // failure is counted as a failure but is not forwarded to mAdView, and a
                        // render success is ignored.
                        n.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                                if (mAdView != null) {
                                    mAdView.onAdClick(requestCode, view);
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {

                            }
                        });
                        // These wrappers get no IAdClick, because clicks and shows are already
                        // handled by the express listener set just above.
                        mExpressAdlist.add(new ToutiaoYoYoAd(n));
                    }
                    if (isMain) {
                        LogUtil.e("LogUtil", "yoyo ad tt success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, mExpressAdlist);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad tt success");
                        map.get(sort).setList(mExpressAdlist);
                    }
                } else {
                    LogUtil.e("LogUtil", "yoyo ad tt fail no ad");
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    /**
     * Same flow as getNativeAd, but for draw feed ads. The result list is a local, not a field, so
     * destroy() does not release these ads.
     */
    @Override
    public void getDrawNativeAd(final int position, final int requestCode, int size, String adPlaceId) {
        LogUtil.e("LogUtil", "start yoyo ad tt");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(Math.min(size, 3))
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("LogUtil", "yoyo ad tt fail");
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                // No null check on mAdView here, unlike the success and empty branches below.
                mAdView.adFail(requestCode, s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                int l = list.size();
                if (l > 0) {
                    // Kept only in this local list and passed on, so nothing in this class holds
                    // these wrappers after delivery.
                    List<YoYoAd> yoyoAd = new ArrayList<>(l);
                    for (TTDrawFeedAd n : list) {
                        yoyoAd.add(new ToutiaoYoYoAd(n, new IAdClick() {
                            @Override
                            public void onAdClick(View view) {
                                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                                if (mAdView != null) {
                                    mAdView.onAdClick(requestCode, view);
                                }
                            }

                            @Override
                            public void onAdShow() {
                                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                            }
                        }));
                    }
                    // The main and secondary delivery rules match getNativeAd: deliver and count
                    // success, or store on the map entry for sort.
                    if (isMain) {
                        LogUtil.e("LogUtil", "yoyo ad tt success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, yoyoAd);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad tt success");
                        map.get(sort).setList(yoyoAd);
                    }
                } else {
                    LogUtil.e("LogUtil", "yoyo ad tt fail no ad");
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    /**
     * Requests full-screen draw express ads; the accepted view size comes from the screen in dp,
     * not from the width argument.
     */
    @Override
    public void getDrawExpressAd(final int position, final int requestCode, String adPlaceId, int size, int width) {
        if (width < 0) {
            width = mWidth;
        }
        // 宽高取屏幕宽度(dp)与高度
        float wd = DensityUtil.getScreenWidthDp(mContext);
        // Casts mContext to Activity, so this request, like the splash and reward video ones,
        // requires the factory to have been built with an Activity.
        float he = DensityUtil.getHeight((Activity) mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(size, 3))
                .setExpressViewAcceptedSize(wd, he)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("onError");
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                // As in the draw feed path, mAdView is called without a null check.
                mAdView.adFail(requestCode, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtil.e("onNativeExpressAdLoad");
                int l = list.size();
                if (l > 0) {
                    mDrawExpresslist = new ArrayList<>(l);
                    for (TTNativeExpressAd n : list) {
                        // Each video event is logged and relayed, with the original requestCode,
                        // to mIAdVideoListener when one is set; progress updates pass current and
                        // duration unchanged.
                        n.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                            @Override
                            public void onVideoLoad() {
                                LogUtil.e("onVideoLoad");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoLoad(requestCode);
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                LogUtil.e("onVideoError");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoError(requestCode, errorCode, extraCode);
                                }

                            }

                            @Override
                            public void onVideoAdStartPlay() {
                                LogUtil.e("onVideoAdStartPlay");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoAdStartPlay(requestCode);
                                }
                            }

                            @Override
                            public void onVideoAdPaused() {
                                LogUtil.e("onVideoAdPaused");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoAdPaused(requestCode);
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay() {
                                LogUtil.e("onVideoAdContinuePlay");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoAdContinuePlay(requestCode);
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                LogUtil.e("onProgressUpdate");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onProgressUpdate(requestCode, current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete() {
                                LogUtil.e("onVideoAdComplete");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onVideoAdComplete(requestCode);
                                }
                            }

                            @Override
                            public void onClickRetry() {
                                LogUtil.e("onClickRetry");
                                if (mIAdVideoListener != null) {
                                    mIAdVideoListener.onClickRetry(requestCode);
                                }
                                Log.d("drawss", "onClickRetry!");
                            }
                        });
                        // Click, show and render-failure handling matches getExpressAd: clicks are
                        // forwarded, shows are counted, and render failures are counted but not
                        // forwarded.
                        n.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                LogUtil.e("onAdClicked");
                                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                                if (mAdView != null) {
                                    mAdView.onAdClick(requestCode, view);
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                LogUtil.e("onAdShow");
                                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                LogUtil.e("onRenderFail");
                                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                //返回view的宽高 单位 dp
                                LogUtil.e("onRenderSuccess");
                            }
                        });
                        // Wrappers are built without IAdClick; the listeners above already cover
                        // clicks and video events.
                        mDrawExpresslist.add(new ToutiaoYoYoAd(n));
                    }
                    // Delivery follows the same main/secondary rule as the other list-based
                    // loaders.
                    if (isMain) {
                        LogUtil.e("LogUtil", "yoyo ad tt success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, mDrawExpresslist);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad tt success");
                        map.get(sort).setList(mDrawExpresslist);
                    }
                } else {
                    LogUtil.e("LogUtil", "yoyo ad tt fail no ad");
                    addStatistics(position, AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    /**
     * Loads one banner express ad into adsParent. The container stays hidden until the banner
     * renders, and in the main case it is filled only then.
     */
    @Override
    public void getBanner(final int position, final int requestCode, String adPlaceId, final ViewGroup adsParent, int pxWidth, int pxHeight) {
        // A negative width defaults to the screen width.
        if (pxWidth < 0) {
            pxWidth = mWidth;
        }
        // A negative height defaults to three twentieths of the screen width: 1080 px wide gives
        // 1080 * 3 / 20 = 162 px.
        if (pxHeight < 0) {
            pxHeight = mWidth * 3 / 20;
        }
        // The container is hidden and emptied before loading, so a stale banner is not visible
        // while the new one loads or if it fails.
        adsParent.setVisibility(View.GONE);
        adsParent.removeAllViews();
        // Both dimensions are converted to dp, and only one ad is requested, since only the first
        // item is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(mContext, pxWidth), DensityUtil.px2dp(mContext, pxHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdBannerListener != null) {
                    // The failure message combines the code and the text, such as code 5 with text
                    // "x" giving "5_x".
                    mAdBannerListener.adFail(requestCode, i + "_" + s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result returns without calling any listener or recording a
                // statistic.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The first ad is stored in the field so destroy() can destroy it.
                mTTBannerAd = list.get(0);
                // 30 * 1000 is a 30000 ms interval between banner slides.
                mTTBannerAd.setSlideIntervalTime(30 * 1000);
                mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        addStatistics(position, AnalysisUtils.TYPE_CLICK);

                        if (mAdBannerListener != null) {
                            mAdBannerListener.adClick(requestCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                        if (mAdBannerListener != null) {
                            mAdBannerListener.adShow(requestCode);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        addStatistics(position, AnalysisUtils.TYPE_FAIL);
                        if (mAdBannerListener != null) {
                            mAdBannerListener.adFail(requestCode, code + "_" + msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // In the main case the rendered view is placed into the container and
                        // shown, and success is counted. Otherwise the view is wrapped in
                        // YYBannerAd and stored on the map entry for sort.
                        if (isMain) {
                            addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                            adsParent.removeAllViews();
                            adsParent.addView(view);
                            adsParent.setVisibility(View.VISIBLE);
                        } else {
                            map.get(sort).setYYBannerAd(new YYBannerAd(view));
                        }
                    }
                });
                // This download listener only logs state changes, as in the splash flow.
                mTTBannerAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtil.e("点击开始下载");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载中，点击暂停");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载暂停，点击继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e("下载失败，点击重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.e("安装完成，点击图片打开");

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.e("点击安装");
                    }
                });
                // render() starts rendering, and adSuccess is sent right after it. adSuccess
                // therefore arrives before onRenderSuccess or onRenderFail reports the result.
                mTTBannerAd.render();
                if (mAdBannerListener != null) {
                    mAdBannerListener.adSuccess(requestCode);
                }
            }
        });
    }

    /**
     * Loads one pop-up style express ad, renders it and reports it as ready through
     * mAdInteractionListener. Unlike the other loaders, this path records no statistics.
     */
    @Override
    public void getInteraction(final int position, final int requestCode, String adPlaceId) {
        // The width is 80% of the screen before dp conversion: 1080 px gives 864 px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(mContext, (int) (mWidth * 0.80)), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(requestCode, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Empty or null results return silently, with no adFail.
                if (list == null || list.size() <= 0) {
                    return;
                }
                final TTNativeExpressAd n = list.get(0);
                // This listener type adds onAdDismiss, which is forwarded as adDismissed.
                n.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.adDismissed(requestCode);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.adClick(requestCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.adShow(requestCode);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.adFail(requestCode, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The wrapper is created only after a successful render, so adReady always
                        // carries an ad that has rendered. It is also kept in mInteractionAd for
                        // destroy().
                        mInteractionAd = new ToutiaoYoYoAd(n);
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.adReady(requestCode, mInteractionAd);
                        }
                    }
                });
                // render() is needed for either render callback to arrive; until one does, the
                // caller hears nothing.
                n.render();
            }
        });
    }

    /**
     * Last ad rendered by getInteraction; replaced on each render success and released in
     * destroy().
     */
    private YoYoAd mInteractionAd;
    /**
     * Icon ads are not handled by this factory; the call does nothing.
     */
    @Override
    public void getIconAd(int position, int requestCode, String adPlaceId, View contentView) {

    }

    /**
     * Last reward video ad loaded; it is shown directly in the main case or wrapped for the map
     * otherwise.
     */
    private TTRewardVideoAd mttRewardVideoAd; // 激励视频广告

    @Override
    public void getRewardVideo(final int position, final int requestCode, String adPlaceId, String userId, String rewardName, int rewardAmount) {
        // The reward name, amount and user id supplied by the caller go into the slot along with
        // the placement id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setOrientation(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Load errors reach the listener as "code_msg" but record no statistic.
            @Override
            public void onError(int code, String msg) {
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(requestCode, code + "_" + msg);
                }
            }

            // The cached event is ignored; the ad is used as soon as onRewardVideoAdLoad delivers
            // it.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The field is set even when the ad is null; a null ad produces no callback at
                // all.
                mttRewardVideoAd = ad;
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // Clicks on the video bar are counted but not forwarded to the
                            // listener.
                            addStatistics(position, AnalysisUtils.TYPE_CLICK);
                        }

                        @Override
                        public void onAdClose() {
                            if (mAdRewardVideoListener != null) {
                                mAdRewardVideoListener.adClose(requestCode);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onVideoError() {
                            addStatistics(position, AnalysisUtils.TYPE_FAIL);
                        }

                        // The reward result is wrapped as a single-element list for the listener.
                        // TYPE_PLAY_SUCCESS is counted whether rewardVerify is true or false.
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            List<RewardVideoBean> list = new ArrayList<>();
                            list.add(new RewardVideoBean(rewardVerify, rewardAmount, rewardName));
                            LogUtil.e("rewardVerify " + rewardVerify);
                            if (mAdRewardVideoListener != null) {
                                mAdRewardVideoListener.adRewardVerify(requestCode, list);
                            }
                            addStatistics(position, AnalysisUtils.TYPE_PLAY_SUCCESS);
                        }

                        @Override
                        public void onSkippedVideo() {
                            addStatistics(position, AnalysisUtils.TYPE_SKIP);
                            if (mAdRewardVideoListener != null) {
                                mAdRewardVideoListener.adSkip(requestCode);
                            }
                        }
                    });
                    // The download bar is enabled before showing.
                    mttRewardVideoAd.setShowDownLoadBar(true);
                    // In the main case the ad is shown at once on mContext, which must be an
                    // Activity, and success is reported. Otherwise it is wrapped in
                    // YYRewardVideoAd and stored on the map entry for sort, to be shown later.
                    if (isMain) {
                        mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adSuccess(requestCode);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        map.get(sort).setYYRewardVideoAd(new YYRewardVideoAd(mContext, mttRewardVideoAd));
                    }
                }
            }
        });
    }

    /**
     * Calls the base cleanup first, then releases every ad this class still holds. The try block
     * means an exception from one release skips the rest of the releases, and nothing is thrown to
     * the caller.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            // The interaction ad is released only if a render succeeded, because the field is set
            // only in onRenderSuccess.
            if (mInteractionAd != null) {
                mInteractionAd.release();
            }
            if (mNativeAdlist != null && mNativeAdlist.size() > 0) {
                for (YoYoAd a : mNativeAdlist) {
                    a.release();
                }
            }
            if (mExpressAdlist != null && mExpressAdlist.size() > 0) {
                for (YoYoAd a : mExpressAdlist) {
                    a.release();
                }
            }
            if (mDrawExpresslist != null && mDrawExpresslist.size() > 0) {
                for (YoYoAd a : mDrawExpresslist) {
                    a.release();
                }
            }
            // The banner is the raw SDK object, not a wrapper, so it is destroyed with the SDK
            // call rather than released.
            if (mTTBannerAd != null) {
                mTTBannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Requests Baidu SDK ads of the splash, native, banner, interstitial and reward-video kinds, and
 * relays each SDK callback to the matching listener inherited from BaseAdFactory, recording a
 * statistic for the position through addStatistics on most events. For native, banner and
 * reward-video results, isMain decides the path. When it is true, the ad goes to its listener or
 * is shown at once and a success is counted; otherwise it is stored in the map entry keyed by sort
 * and no listener is told. Reward videos that finish playing are checked with the ad server before
 * the reward is reported, and destroy cancels that pending check.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.api.IAdApi;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.Aes;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.Sha256;
import com.vallaria.yoyoplat.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdFactory extends BaseAdFactory {

    /**
     * Kept in a field so onAdReady can show it; each getInteraction call replaces it.
     */
    private InterstitialAd interAd;
    /**
     * Replaced on every getRewardVideo call. The listener reads this field when its callbacks run,
     * so callbacks from an older load act on the newest ad.
     */
    private RewardVideoAd mRewardVideoAd;
    private static final String TAG = "BaiduAdFactory";
    /**
     * Subscription for the latest reward verification request; it is overwritten on each play
     * completion and disposed in destroy.
     */
    private Disposable mRVDisposable;
    private final int adType = 1;

    public BaiduAdFactory(Context mContext) {
        super(mContext);
    }

    @Override
    public void getSplashAd(int position, String adId, ViewGroup container, View skipBtn, double screenHitRate) {
        new SplashAd(mContext, container, new SplashLpCloseListener() {
            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdPresent() {
                // Counts the impression and notifies the listener before initSkipBtn sets up the
                // supplied skip view for this position.
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow();
                }
                initSkipBtn(position, skipBtn);

            }

            @Override
            public void onAdDismissed() {
                // Dismissal goes through splashDismiss rather than straight to the listener.
                splashDismiss();
            }

            @Override
            public void onAdFailed(String s) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(s);
                }
            }

            @Override
            public void onAdClick() {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick();
                }
            }
        }, adId);
    }

    @Override
    public void getNativeAd(int position, int requestCode, int adSize, String adId) {
        // Each request creates its own BaiduNative, and the listener captures position and
        // requestCode so results are reported against this request.
        BaiduNative baidu = new BaiduNative(mContext, adId, new BaiduNative.FeedLpCloseListener() {
            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdClick() {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                if (mAdView != null) {
                    mAdView.onAdClick(requestCode, null);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                LogUtil.e("LogUtil", "yoyo ad tt fail");
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, nativeErrorCode.name());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty list is treated as a failure with the message "no ad", so no listener
                // or map entry ever receives an empty ad list.
                int size = list.size();
                if (size > 0) {
                    // Every NativeResponse is wrapped in a BaiduYoYoAd so callers see the common
                    // YoYoAd type; three responses give a list of three ads.
                    List<YoYoAd> ads = new ArrayList<>(size);
                    for (NativeResponse n : list) {
                        ads.add(new BaiduYoYoAd(n));
                    }
                    if (isMain) {
                        LogUtil.e("LogUtil", "yoyo ad tt success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, ads);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad tt success");
                        // Background load: the wrapped ads are parked in the map entry for sort,
                        // with no listener call and no success statistic. map must already hold an
                        // entry for sort, or this throws NullPointerException.
                        map.get(sort).setList(ads);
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
        // The request parameters set only the download confirmation policy; makeRequest then sends
        // the request.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        baidu.makeRequest(requestParameters);
    }

    @Override
    public void getExpressAd(int position, int requestCode, String adId, int size, int width) {

    }

    @Override
    public void getBanner(int position, int requestCode, String adId, ViewGroup adsParent, int width, int height) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Final so the listener can reuse the same width and height whether the banner is attached
        // now or stored.
        final FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(width, height);
        // The view is not added to any layout here; it reaches adsParent only through onAdReady.
        AdView adView = new AdView(mContext, adId);

        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
            }

            public void onAdShow(JSONObject info) {
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adShow(requestCode);
                }
            }

            public void onAdReady(AdView adView) {
                if (isMain) {
                    if (mAdBannerListener != null) {
                        mAdBannerListener.adSuccess(requestCode);
                    }
                    addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                    // Clearing adsParent first leaves the new banner as its only child, so a
                    // repeated request replaces the old banner instead of stacking on it.
                    adsParent.removeAllViews();
                    adsParent.addView(adView, rllp);
                    adsParent.setVisibility(View.VISIBLE);
                } else {
                    // Stores the ready view together with rllp in a YYBannerAd for the sort entry,
                    // without attaching it or calling the listener.
                    map.get(sort).setYYBannerAd(new YYBannerAd(adView, rllp));
                }
            }

            public void onAdFailed(String reason) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(requestCode, reason);
                }
            }

            public void onAdClick(JSONObject info) {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adClick(requestCode);
                }
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                if (mAdBannerListener != null) {
                    mAdBannerListener.adDismissed(requestCode);
                }
            }
        });

    }

    @Override
    public void getIconAd(int position, int requestCode, String adId, View container) {

    }

    @Override
    public void getInteraction(int position, int requestCode, String adId) {
        interAd = new InterstitialAd(mContext, adId);
        // No statistics are recorded for interstitials; only the listener is told about each
        // event.
        interAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Shows the ad as soon as it loads. mContext must be an Activity here, or the cast
                // throws ClassCastException.
                interAd.showAd((Activity) BaiduAdFactory.this.mContext);
            }

            @Override
            public void onAdPresent() {

                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adShow(requestCode);
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                // The clicked interstitial is destroyed before the listener hears about the click.
                interstitialAd.destroy();
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adClick(requestCode);
                }
            }

            @Override
            public void onAdDismissed() {
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adDismissed(requestCode);
                }
            }

            @Override
            public void onAdFailed(String s) {

                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(requestCode, s);
                }
            }
        });
        interAd.loadAd();
    }

    @Override
    public void getRewardVideo(int position, int requestCode, String adId, String userId, String rewardName, int rewardAmount) {
        mRewardVideoAd = new RewardVideoAd(mContext, adId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                if (isMain) {
                    // Shows the ad only if it reports ready, yet success is still reported and
                    // counted either way.
                    if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                        mRewardVideoAd.show();
                    }
                    if (mAdRewardVideoListener != null) {
                        mAdRewardVideoListener.adSuccess(requestCode);
                    }
                    addStatistics(position, AnalysisUtils.TYPE_SUCCESS);
                } else {
                    // Background load: the ad is wrapped in a YYRewardVideoAd for the sort entry
                    // and is neither shown nor counted here.
                    map.get(sort).setYYRewardVideoAd(new YYRewardVideoAd(mRewardVideoAd));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // A download failure reaches the listener but, unlike onAdFailed, adds no failure
                // statistic.
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(requestCode, "VideoDownloadFailed");
                }
            }

            @Override
            public void playCompletion() {
                // 播放完成后，激励发放建议在此回调下发放
                String transId = UUID.randomUUID().toString();
                // Each completion gets a fresh random transId, which is sent with userId and a
                // signature: the SHA-256 of Aes.getRK(mContext), a colon and transId. The call
                // uses the string converter and the NO_TIME_LIMIT timeout path of ApiManage, runs
                // on the io scheduler and delivers on the main thread.
                mRVDisposable = ApiManage.getInstance().getApi("https://api.adhost.example/yoyo-api/", IAdApi.class, false).getRewardVideo(userId, transId, Sha256.getSHA256(Aes.getRK(mContext) + ":" + transId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                    try {
                        // The body is read as JSON and only its isValid flag is used; the reward
                        // amount and name come from the getRewardVideo arguments, not from the
                        // server.
                        JSONObject jsonObject = new JSONObject(res);
                        boolean isValid = jsonObject.getBoolean("isValid");
                        List<RewardVideoBean> list = new ArrayList<>();
                        list.add(new RewardVideoBean(isValid,  rewardAmount , rewardName ));
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adRewardVerify(requestCode, list);
                        }
                        addStatistics(position, AnalysisUtils.TYPE_PLAY_SUCCESS);

                    } catch (JSONException e) {
                        // Bad JSON or a missing isValid is only printed. The listener gets neither
                        // a verify nor a failure callback, and no statistic is counted.
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // Network or server errors are logged and reported as adFail with the
                    // throwable's message.
                    Log.e(TAG, "reward verify failed", throwable);
                    if (mAdRewardVideoListener != null) {
                        mAdRewardVideoListener.adFail(requestCode, throwable.getMessage());
                    }
                });
            }

            @Override
            public void onAdShow() {
                addStatistics(position, AnalysisUtils.TYPE_PRESENT);
            }

            @Override
            public void onAdClick() {
                addStatistics(position, AnalysisUtils.TYPE_CLICK);
            }

            @Override
            public void onAdClose(float playScale) {
                // The playScale value is ignored, so every close is reported the same way.
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClose(requestCode);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                addStatistics(position, AnalysisUtils.TYPE_FAIL);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(requestCode, reason);
                }
            }
        }, false);
        // Loading starts here; showing waits for onVideoDownloadSuccess.
        mRewardVideoAd.load();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. Then any verification still in flight is disposed so its result
        // is not delivered after destroy, and any exception from disposing is only printed.
        super.destroy();
        try {
            if (mRVDisposable != null && !mRVDisposable.isDisposed()) {
                mRVDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

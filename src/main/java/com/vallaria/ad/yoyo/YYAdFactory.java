/*
 * Requests YoYo ad configs for a placement id through AdPresenter.qryYoyoAdConfig and turns each
 * answer into a YYAd for the native, template, banner and interstitial slots. Each request passes
 * a listener whose fail and success callbacks record statistics with AnalysisUtils under the
 * slot's position. The outcome is then forwarded to the inherited listener for that slot: mAdView,
 * mAdBannerListener or mAdInteractionListener. On success, the banner and interstitial paths also
 * build their views, with Glide loading the bean's image. The Disposable returned by each request
 * is kept in a field so destroy can dispose it.
 */
package com.vallaria.ad.yoyo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.vallaria.ad.R;
import com.vallaria.ad.bean.YoYoAdBean;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.presenter.AdPresenter;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.DensityUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class YYAdFactory extends BaseAdFactory {

    /**
     * Shared by getNativeAd and getExpressAd; a later request overwrites the earlier Disposable,
     * so destroy reaches only the most recent of the two.
     */
    private Disposable mDisposable;
    private Disposable mBannerDisposable;
    private Disposable mInteractionDisposable;
    private final int adType = 5;

    public YYAdFactory(Context context) {
        super(context);
    }

    @Override
    public void getSplashAd(final int position, String adPlaceId, final ViewGroup adsParent, final View skipBtn, double heightPercent) {

    }

    /**
     * 获取信息流广告
     */
    @Override
    public void getNativeAd(final int position, final int requestCode, final int size, String adPlaceId) {
        // Native flow: a non-null bean becomes a one-item list; a null bean is reported as a
        // failure with the message "no ad".
        mDisposable = new AdPresenter(mContext, null).qryYoyoAdConfig(adPlaceId, new IYoyoAdListener() {
            @Override
            public void fail(String msg) {
                // Statistics key on position plus the id looked up in adIds for it, with 0L passed
                // as the lookup's default.
                AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, msg);
                }
            }

            @Override
            public void success(YoYoAdBean yoYoAdBean) {
                List<YoYoAd> adWrapperList = new ArrayList<>(1);
                if (yoYoAdBean != null) {
                    YYAd adWrapper = new YYAd(yoYoAdBean, new IAdClick() {
                        @Override
                        public void onAdClick(View view) {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_CLICK);
                            if (mAdView != null) {
                                mAdView.onAdClick(requestCode, view);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // Runs when YYAd.show is called and records a present statistic.
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_PRESENT);
                        }
                    });
                    adWrapperList.add(adWrapper);

                    // When isMain is set, the list goes straight to mAdView and a success
                    // statistic is recorded; otherwise the list is only stored on the entry
                    // map.get(sort), with neither a callback nor a success statistic here.
                    if (isMain) {
                        if (mAdView != null) {
                            mAdView.adSuccess(requestCode, adWrapperList);
                        }
                        AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_SUCCESS);
                    } else {
                        map.get(sort).setList(adWrapperList);
                    }
                } else {
                    AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                    if (mAdView != null) {
                        mAdView.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    /**
     * 模板广告
     */
    @Override
    public void getExpressAd(final int position, final int requestCode, String adPlaceId, int size, int width) {
        // Template flow differs from the native one: a null bean records a failure statistic but
        // still ends in adSuccess with an empty list, and no success statistic is recorded in
        // either case.
        mDisposable = new AdPresenter(mContext, null).qryYoyoAdConfig(adPlaceId, new IYoyoAdListener() {

            @Override
            public void success(YoYoAdBean yoYoAdBean) {
                List<YoYoAd> adWrapperList = new ArrayList<>(1);
                if (yoYoAdBean != null) {
                    YYAd adWrapper = new YYAd(yoYoAdBean, new IAdClick() {
                        @Override
                        public void onAdClick(View view) {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_CLICK);
                            if (mAdView != null) {
                                mAdView.onAdClick(requestCode, view);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_PRESENT);
                        }
                    });
                    adWrapperList.add(adWrapper);
                } else {
                    AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                }

                if (mAdView != null) {
                    mAdView.adSuccess(requestCode, adWrapperList);
                }
            }

            @Override
            public void fail(String msg) {
                AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                if (mAdView != null) {
                    mAdView.adFail(requestCode, msg);
                }
            }
        });

    }

    @Override
    public void getIconAd(int position, int requestCode, String adPlaceId, View view) {
    }

    /**
     * 获取banner广告
     */
    @Override
    public void getBanner(final int position, final int requestCode, String adPlaceId, final ViewGroup adsParent,
                          int width, int height) {
        // The banner request is kept in its own Disposable field, separate from native and
        // template requests.
        mBannerDisposable = new AdPresenter(mContext, null).qryYoyoAdConfig(adPlaceId, new IYoyoAdListener() {
            @Override
            public void fail(String msg) {
                AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(requestCode, msg);
                }
            }

            @Override
            public void success(YoYoAdBean yoYoAdBean) {

                if (yoYoAdBean != null) {
                    YYAd adWrapper = new YYAd(yoYoAdBean, new IAdClick() {
                        @Override
                        public void onAdClick(View view) {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_CLICK);
                            if (mAdBannerListener != null) {
                                mAdBannerListener.adClick(requestCode);
                            }
                        }

                        // getBanner does not call adWrapper.show, so this present statistic is not
                        // recorded through this method.
                        @Override
                        public void onAdShow() {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_PRESENT);
                        }
                    });
                    // Old banner content is cleared before the new ImageView is added, so each
                    // success replaces whatever adsParent held.
                    adsParent.removeAllViews();
                    ImageView imageView = new ImageView(mContext);
                    // Glide loads asynchronously into the view, so adShow below is reported right
                    // after the view is attached, not after the image has arrived.
                    Glide.with(imageView)
                            .load(adWrapper.getImgUrl1())
                            .into(imageView);
                    adsParent.addView(imageView);
                    // The container and the image both get the click handler, so a tap anywhere in
                    // adsParent runs YYAd's click action and then the click statistic and adClick.
                    adWrapper.onAdClicked(adsParent, imageView);
                    if (mAdBannerListener != null) {
                        mAdBannerListener.adShow(requestCode);
                    }
                } else {
                    AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                    if (mAdBannerListener != null) {
                        mAdBannerListener.adFail(requestCode, "no ad");
                    }
                }
            }

        });
    }

    /**
     * 获取插屏广告
     */
    @Override
    public void getInteraction(final int position, final int requestCode, String adPlaceId) {
        // Interstitial flow: on success an overlay is built but not shown; nothing appears until
        // show is called on the wrapper passed to adReady, which attaches the overlay and fires
        // onAdShow.
        mInteractionDisposable = new AdPresenter(mContext, null).qryYoyoAdConfig(adPlaceId, new IYoyoAdListener() {
            @Override
            public void fail(String msg) {
                AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(requestCode, msg);
                }
            }

            @Override
            public void success(YoYoAdBean yoYoAdBean) {
                if (yoYoAdBean != null) {
                    YYAd adWrapper = new YYAd(yoYoAdBean, new IAdClick() {
                        @Override
                        public void onAdClick(View view) {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_CLICK);
                            if (mAdInteractionListener != null) {
                                mAdInteractionListener.adClick(requestCode);
                            }
                        }

                        // Fires from YYAd.show, so adShow reaches the listener only once the
                        // overlay has been attached.
                        @Override
                        public void onAdShow() {
                            AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_PRESENT);
                            if (mAdInteractionListener != null) {
                                mAdInteractionListener.adShow(requestCode);
                            }
                        }
                    });
                    ConstraintLayout constraintLayout = new ConstraintLayout(mContext);
                    // Alpha 77 out of 255 gives a backdrop of roughly 30 percent black behind the
                    // image.
                    constraintLayout.setBackgroundColor(Color.argb(77, 0, 0, 0));
                    constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView iv = new ImageView(mContext);
                    ImageView closeView = new ImageView(mContext);
                    // Ids are set before the ConstraintSet below, which addresses children only by
                    // id.
                    iv.setId(R.id.interaction_iv);
                    // Only the image opens the ad; passing null means YYAd sets no container
                    // listener, which leaves the backdrop free for the dismiss handler.
                    adWrapper.onAdClicked(null, iv);
                    closeView.setId(R.id.cancel_btn);
                    // Shared by the close button and the backdrop: a tap on either hides the
                    // overlay with GONE, leaving it attached to the window, and reports
                    // adDismissed.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            constraintLayout.setVisibility(View.GONE);
                            if (mAdInteractionListener != null) {
                                mAdInteractionListener.adDismissed(requestCode);
                            }
                        }
                    };
                    closeView.setOnClickListener(onClickListener);
                    constraintLayout.setOnClickListener(onClickListener);
                    closeView.setImageResource(R.mipmap.ic_close);
                    Glide.with(iv).load(adWrapper.getImgUrl1()).into(iv);
                    constraintLayout.addView(iv);
                    constraintLayout.addView(closeView);
                    ConstraintSet constraintSet = new ConstraintSet();
                    // Center the image in the parent
                    constraintSet.connect(R.id.interaction_iv, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    constraintSet.connect(R.id.interaction_iv, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.connect(R.id.interaction_iv, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(R.id.interaction_iv, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    // The close button sits 12 dp below the image's bottom edge and is centred
                    // horizontally by its start and end links to the parent.
                    constraintSet.connect(R.id.cancel_btn, ConstraintSet.TOP, R.id.interaction_iv, ConstraintSet.BOTTOM, DensityUtil.dp2px(mContext, 12));
                    constraintSet.connect(R.id.cancel_btn, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    constraintSet.connect(R.id.cancel_btn, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    // Sets the image's width percent to 0.7 of the parent and wraps its height;
                    // the close button is given a width of 32 dp.
                    constraintSet.constrainPercentWidth(R.id.interaction_iv, 0.7f);
                    constraintSet.constrainHeight(R.id.interaction_iv, ConstraintSet.WRAP_CONTENT);
                    constraintSet.constrainWidth(R.id.cancel_btn, DensityUtil.dp2px(mContext, 32));
                    constraintSet.constrainHeight(R.id.cancel_btn, ConstraintSet.WRAP_CONTENT);
                    // applyTo runs after both children are added, since it applies constraints to
                    // the layout's existing children by id.
                    constraintSet.applyTo(constraintLayout);
                    // Hands the overlay to the wrapper so a later show(activity) can attach it
                    // over the decor view.
                    adWrapper.load(constraintLayout);

                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.adReady(requestCode, adWrapper);
                    }
                } else {
                    AnalysisUtils.addStatistics(position, adIds.get(position, 0L), AnalysisUtils.TYPE_FAIL);
                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.adFail(requestCode, "no ad");
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        try {
            // Each Disposable is checked for null, since its request may never have been made, and
            // for isDisposed before dispose; any exception is printed and swallowed, so destroy
            // does not throw.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }

            if (mBannerDisposable != null && !mBannerDisposable.isDisposed()) {
                mBannerDisposable.dispose();
            }

            if (mInteractionDisposable != null && !mInteractionDisposable.isDisposed()) {
                mInteractionDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

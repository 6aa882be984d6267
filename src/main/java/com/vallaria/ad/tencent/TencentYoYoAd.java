/*
 * Adapts GDT ads to the YoYoAd interface. Each constructor fills one of four fields and leaves the
 * rest null, and every getter and action checks which field is set. Text and the first image URL
 * come from the old or unified native ad, while the view and the express flag come from the
 * express view. show acts only on an interstitial, and release destroys only the unified and
 * interstitial ads.
 */
package com.vallaria.ad.tencent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one GDT ad as a YoYoAd: a native ad (old or unified), an express view or an interstitial.
 * Getters answer from whichever of them this wrapper holds.
 */
class TencentYoYoAd implements YoYoAd {
    /**
     * Each constructor sets exactly one of these four fields, and the other three stay null for
     * the life of the wrapper.
     */
    private NativeADDataRef mNativeAD;
    private NativeUnifiedADData mUnifiedAD;
    private NativeExpressADView mExpressView;
    private UnifiedInterstitialAD mInterstitialAD;

    TencentYoYoAd(NativeADDataRef ad) {
        this.mNativeAD = ad;
    }

    TencentYoYoAd(NativeUnifiedADData ad, Context context) {
        this.mUnifiedAD = ad;
    }

    TencentYoYoAd(NativeExpressADView view) {
        this.mExpressView = view;
        // The express view is rendered as soon as it is wrapped, before any caller asks getView
        // for it.
        view.render();
    }

    TencentYoYoAd(UnifiedInterstitialAD ad) {
        this.mInterstitialAD = ad;
    }

    @Override
    public int getSource() {
        return 2;
    }

    @Override
    public String getTitle() {
        // The old native ad takes precedence, and the unified ad answers only when no old one is
        // held. Express and interstitial wrappers give null here, as they do for the description
        // and the first image URL.
        if (mNativeAD != null) {
            return mNativeAD.getTitle();
        }
        return mUnifiedAD != null ? mUnifiedAD.getTitle() : null;
    }

    @Override
    public String getDescription() {
        if (mNativeAD != null) {
            return mNativeAD.getDesc();
        }
        return mUnifiedAD != null ? mUnifiedAD.getDesc() : null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImgUrl1() {
        if (mNativeAD != null) {
            return mNativeAD.getImgUrl();
        }
        return mUnifiedAD != null ? mUnifiedAD.getImgUrl() : null;
    }

    @Override
    public String getImgUrl2() {
        return null;
    }

    @Override
    public String getImgUrl3() {
        return null;
    }

    @Override
    public String getBrandName() {
        return "腾讯";
    }

    @Override
    public int getModel() {
        return -1;
    }

    @Override
    public String getActionType() {
        return "点击查看";
    }

    @Override
    public View getView() {
        // Only the express view is returned; native and interstitial wrappers give null, which
        // matches isNativeExpress.
        return mExpressView;
    }

    @Override
    public boolean isNativeExpress() {
        return mExpressView != null;
    }

    @Override
    public void exposure(View view) {

    }

    /**
     * The unified native ad is shown in the container and the views: it reports the exposure, and
     * a tap on any of them is a click.
     */
    @Override
    public void onAdClicked(ViewGroup container, View... views) {
        // Only a unified native ad binds views; for the other three kinds this call does nothing.
        if (mUnifiedAD != null) {
            List<View> list = new ArrayList<>();
            // The container goes first in the array, followed by the given views in order. A null
            // container is left out rather than passed on to bindViews.
            if (container != null) {
                list.add(container);
            }
            Collections.addAll(list, views);
            mUnifiedAD.bindViews(list.toArray(new View[0]));
        }
    }

    @Override
    public void show(Activity activity) {
        // Only an interstitial can be shown, and it shows itself without using the activity
        // argument; for the other kinds nothing happens.
        if (mInterstitialAD != null) {
            mInterstitialAD.show();
        }
    }

    @Override
    public void release() {
        // The old native ad and the express view are not destroyed here; only the unified and
        // interstitial ads are.
        if (mUnifiedAD != null) {
            mUnifiedAD.destroy();
        }
        if (mInterstitialAD != null) {
            mInterstitialAD.destroy();
        }
    }
}

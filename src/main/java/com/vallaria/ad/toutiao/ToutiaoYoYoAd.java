/*
 * Adapts Pangle ads to YoYoAd. One constructor wraps a feed ad together with an IAdClick, and the
 * other wraps an express ad. Feed ads supply the title, description and image URL and route
 * exposure and clicks through IAdClick. Express ads supply their own view and can be shown and
 * destroyed. Each method first checks which of the two this wrapper holds.
 */
package com.vallaria.ad.toutiao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;

/**
 * Wraps one Pangle ad as a YoYoAd: a feed (or draw feed) ad the caller lays out itself, whose
 * exposure and clicks go to the factory's IAdClick, or an express ad with its own view.
 */
class ToutiaoYoYoAd implements YoYoAd {
    private TTFeedAd mFeedAd;
    private IAdClick mIAdClick;
    private TTNativeExpressAd mExpressAd;

    ToutiaoYoYoAd(TTFeedAd ad, IAdClick iAdClick) {
        this.mFeedAd = ad;
        this.mIAdClick = iAdClick;
    }

    ToutiaoYoYoAd(TTNativeExpressAd ad) {
        this.mExpressAd = ad;
    }

    @Override
    public int getSource() {
        return 3;
    }

    @Override
    public String getTitle() {
        // An express wrapper has no feed ad, so title, description and image URL are all null for
        // it.
        return mFeedAd != null ? mFeedAd.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return mFeedAd != null ? mFeedAd.getDescription() : null;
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
        return mFeedAd != null ? mFeedAd.getImageUrl() : null;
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
        return "穿山甲";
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
        return mExpressAd != null ? mExpressAd.getView() : null;
    }

    @Override
    public boolean isNativeExpress() {
        return mExpressAd != null;
    }

    /**
     * The feed ad is on screen in this view.
     */
    @Override
    public void exposure(View view) {
        // Only feed ads have an IAdClick; for an express ad, exposure does nothing.
        if (mIAdClick != null) {
            mIAdClick.onAdShow();
        }
    }

    @Override
    public void onAdClicked(ViewGroup container, View... views) {
        if (mIAdClick == null) {
            return;
        }
        if (container != null) {
            // A tap on the container or on any listed view calls onAdClick with the tapped view,
            // replacing any click listener that view had before.
            container.setOnClickListener(mIAdClick::onAdClick);
        }
        for (View view : views) {
            view.setOnClickListener(mIAdClick::onAdClick);
        }
    }

    @Override
    public void show(Activity activity) {
        if (mExpressAd != null) {
            mExpressAd.show(activity);
        }
    }

    @Override
    public void release() {
        // Feed ads are not destroyed here; only an express ad is.
        if (mExpressAd != null) {
            mExpressAd.destroy();
        }
    }
}

/*
 * Holds one loaded reward video of one of three SDK types, chosen by the constructor used, and
 * plays it on show. Each constructor sets exactly one ad field, so show's first non-null check
 * finds it; a null ad means show does nothing.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 备用（isMain 为 false）时加载好的激励视频，调用方需要时 show
 */
public class YYRewardVideoAd {
    private RewardVideoAd mBaiduAd;
    private RewardVideoAD mTencentAd;
    private TTRewardVideoAd mTTAd;
    private Context mContext;

    public YYRewardVideoAd(RewardVideoAd ad) {
        this.mBaiduAd = ad;
    }

    public YYRewardVideoAd(RewardVideoAD ad) {
        this.mTencentAd = ad;
    }

    /**
     * Only this type needs a context, and show casts it to Activity, so passing a non-Activity
     * context throws ClassCastException there.
     */
    public YYRewardVideoAd(Context context, TTRewardVideoAd ad) {
        this.mContext = context;
        this.mTTAd = ad;
    }

    public void show() {
        if (mBaiduAd != null) {
            mBaiduAd.show();
        } else if (mTencentAd != null) {
            mTencentAd.showAD();
        } else if (mTTAd != null) {
            mTTAd.showRewardVideoAd((Activity) mContext);
        }
    }
}

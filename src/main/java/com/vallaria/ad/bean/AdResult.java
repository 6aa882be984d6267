/*
 * Bundles the outcome of one ad load: the source, ad and position ids fixed at construction, a
 * list of YoYoAd items, and optional reward-video and banner objects attached afterwards through
 * setters.
 */
package com.vallaria.ad.bean;

import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

public class AdResult {

    private int sourceId;

    private long adId;

    private int adPositionId;

    private YYRewardVideoAd mYYRewardVideoAd;

    private YYBannerAd mYYBannerAd;

    private List<YoYoAd> list;

    /**
     * Sets only the ids and list; the reward-video and banner fields stay null until their setters
     * run, so callers must null-check those getters.
     */
    public AdResult(int sourceId, long adId, int adPositionId, List<YoYoAd> list) {
        super();
        this.sourceId = sourceId;
        this.adId = adId;
        this.adPositionId = adPositionId;
        this.list = list;
    }

    public int getSourceId() {
        return sourceId;
    }

    public long getAdId() {
        return adId;
    }

    public int getAdPositionId() {
        return adPositionId;
    }

    public List<YoYoAd> getList() {
        return list;
    }

    public void setList(List<YoYoAd> list) {
        this.list = list;
    }

    public YYRewardVideoAd getYYRewardVideoAd() {
        return mYYRewardVideoAd;
    }

    public void setYYRewardVideoAd(YYRewardVideoAd YYRewardVideoAd) {
        mYYRewardVideoAd = YYRewardVideoAd;
    }

    public YYBannerAd getYYBannerAd() {
        return mYYBannerAd;
    }

    public void setYYBannerAd(YYBannerAd YYBannerAd) {
        mYYBannerAd = YYBannerAd;
    }
}

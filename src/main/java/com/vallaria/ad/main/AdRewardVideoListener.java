/*
 * Callbacks for a rewarded video request. adRewardVerify delivers the reward records as a list of
 * RewardVideoBean, next to the close and skip events.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.RewardVideoBean;

import java.util.List;

/**
 * 激励视频回调
 */
public interface AdRewardVideoListener {
    void adSuccess(int requestCode);

    void adFail(int requestCode, String msg);

    void adClose(int requestCode);

    void adRewardVerify(int requestCode, List<RewardVideoBean> list);

    void adSkip(int requestCode);
}

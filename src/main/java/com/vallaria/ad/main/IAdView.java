/*
 * Callbacks for feed, express and draw ad requests. On success the loaded ads arrive already
 * wrapped as YoYoAd objects.
 */
package com.vallaria.ad.main;

import android.view.View;

import java.util.List;

/**
 * 信息流、模板、draw 广告的回调；第一个参数是请求时传入的 requestCode
 */
public interface IAdView {
    void adSuccess(int requestCode, List<YoYoAd> ads);

    void adFail(int requestCode, String msg);

    void onAdClick(int requestCode, View view);
}

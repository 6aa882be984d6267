/*
 * Callbacks for an interstitial request: adReady hands over the YoYoAd, and the later callbacks
 * follow from its showing.
 */
package com.vallaria.ad.main;

/**
 * 插屏广告回调；adReady 之后由调用方 show(activity)
 */
public interface AdInteractionListener {
    void adReady(int requestCode, YoYoAd ad);

    void adShow(int requestCode);

    void adClick(int requestCode);

    void adDismissed(int requestCode);

    void adFail(int requestCode, String msg);
}

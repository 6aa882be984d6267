/*
 * Callbacks for an icon ad request, keyed by the caller's requestCode.
 */
package com.vallaria.ad.main;

/**
 * icon 广告回调
 */
public interface AdIconListener {
    void onReceiveAd(int requestCode);

    void adFail(int requestCode, String msg);

    void onAdClick(int requestCode);

    void adSuccess(int requestCode);
}

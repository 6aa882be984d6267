/*
 * Callbacks a banner ad request reports back, each one carrying the requestCode the caller passed
 * in.
 */
package com.vallaria.ad.main;

/**
 * banner 广告回调
 */
public interface AdBannerListener {
    void adSuccess(int requestCode);

    void adFail(int requestCode, String msg);

    void adShow(int requestCode);

    void adClick(int requestCode);

    void adDismissed(int requestCode);
}

/*
 * Splash ad callbacks, which carry no requestCode. adTick passes the skip view and the remaining
 * seconds.
 */
package com.vallaria.ad.main;

import android.view.View;

/**
 * 开屏广告回调
 */
public interface AdSplashListener {
    void adShow();

    void adFail(String msg);

    void adClick();

    void adTick(View skipView, long seconds);

    void adDismissed();
}

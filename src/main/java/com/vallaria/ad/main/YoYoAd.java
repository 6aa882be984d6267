/*
 * The common shape each ad network's wrapper implements. Callers can read the ad's text and image
 * URLs and ask whether it brings its own view. They can also report exposure, bind click views,
 * and show or release the ad, all without knowing which source it came from.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * 各广告源广告的统一接口；getSource：1 百度，2 腾讯，3 头条，5 yoyo，7 推啊
 */
public interface YoYoAd {
    int getSource();

    String getTitle();

    String getDescription();

    Bitmap getLogo();

    String getIconUrl();

    String getImgUrl1();

    String getImgUrl2();

    String getImgUrl3();

    String getBrandName();

    int getModel();

    String getActionType();

    View getView();

    boolean isNativeExpress();

    void exposure(View view);

    void onAdClicked(ViewGroup container, View... views);

    void show(Activity activity);

    void release();
}

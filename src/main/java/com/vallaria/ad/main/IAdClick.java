/*
 * Lets an ad wrapper report a tap on a view, or a showing, back to its owner.
 */
package com.vallaria.ad.main;

import android.view.View;

/**
 * 广告被点击、展示时通知工厂
 */
public interface IAdClick {
    void onAdClick(View view);

    void onAdShow();
}

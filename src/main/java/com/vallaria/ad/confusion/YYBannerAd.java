/*
 * Wraps a loaded banner view and optional layout params so they can be placed later; show empties
 * the container, adds the view and makes the container visible.
 */
package com.vallaria.ad.confusion;

import android.view.View;
import android.view.ViewGroup;

/**
 * 备用（isMain 为 false）时加载好的 banner，调用方需要时 show 到容器里
 */
public class YYBannerAd {
    private View mView;
    private ViewGroup.LayoutParams mLayoutParams;

    public YYBannerAd(View view) {
        this(view, null);
    }

    public YYBannerAd(View view, ViewGroup.LayoutParams layoutParams) {
        this.mView = view;
        this.mLayoutParams = layoutParams;
    }

    public void show(ViewGroup container) {
        // Clearing first makes the banner replace earlier content. Android's addView throws if
        // mView still has another parent.
        container.removeAllViews();
        if (mLayoutParams == null) {
            // Without params the container's default layout params apply.
            container.addView(mView);
        } else {
            container.addView(mView, mLayoutParams);
        }
        container.setVisibility(View.VISIBLE);
    }
}

// Plain stand-in for the TuiA ad SDK's splash ad, written from the project's call sites.
package com.lechuan.midunovel.view.holder;

import android.view.View;
import android.widget.ImageView;

public class FoxSplashAd {

    private final ImageView view;

    FoxSplashAd(ImageView view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        view.setScaleType(scaleType);
    }
}

// Plain stand-in for the Tencent GDT ad SDK's unified native ad, written from the project's call sites.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeUnifiedADData {

    private final String adId;
    private final int index;
    private NativeADEventListener listener;
    private View[] boundViews = new View[0];

    NativeUnifiedADData(String adId, int index) {
        this.adId = adId;
        this.index = index;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + adId + "-" + index;
    }

    public String getDesc() {
        return "Placement " + adId;
    }

    public String getImgUrl() {
        return "https://ad.example/gdt/" + adId + "_" + index + ".png";
    }

    /** Shows the ad in the given views: reports the exposure, and a tap on any of them is a click. */
    public void bindViews(View... views) {
        boundViews = views;
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void resume() {
        if (listener != null) {
            listener.onADStatusChanged();
        }
    }

    public void destroy() {
        for (View view : boundViews) {
            view.setOnClickListener(null);
        }
        listener = null;
    }
}

// Plain stand-in for the Baidu ad SDK's feed ad, written from the project's call sites.
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {

    public enum MaterialType {
        VIDEO("video"), NORMAL("normal");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String adId;
    private final BaiduNative.FeedLpCloseListener listener;

    NativeResponse(String adId, BaiduNative.FeedLpCloseListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public String getDesc() {
        return "Placement " + adId;
    }

    public String getIconUrl() {
        return "https://ad.example/baidu/" + adId + "_icon.png";
    }

    public String getImageUrl() {
        return "https://ad.example/baidu/" + adId + ".png";
    }

    public List<String> getMultiPicUrls() {
        return Collections.singletonList(getImageUrl());
    }

    /** No brand of its own: the caller's default applies. */
    public String getBrandName() {
        return null;
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    /**
     * This always returns false here, so the app-download path never runs; the Baidu SDK reports
     * it per ad.
     */
    public boolean isDownloadApp() {
        return false;
    }

    public void handleClick(View view) {
        listener.onAdClick();
    }
}

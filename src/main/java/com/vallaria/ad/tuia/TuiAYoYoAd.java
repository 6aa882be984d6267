/*
 * Wraps one Fox feed ad in the YoYoAd interface so that factory code can treat it like ads from
 * other sources. Only getView returns ad content, taken from the wrapped FoxInfoAd. The text and
 * URL getters return empty strings or null, and the interaction methods do nothing. release
 * destroys the holder that loaded the ad.
 */
package com.vallaria.ad.tuia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.lechuan.midunovel.view.holder.FoxInfoAd;
import com.lechuan.midunovel.view.holder.FoxNativeInfoHolder;
import com.vallaria.ad.main.YoYoAd;

public class TuiAYoYoAd implements YoYoAd {
    FoxNativeInfoHolder mNativeInfoHolder;
    private FoxInfoAd mFoxInfoAd;
    /**
     * Set to true in the only constructor, so isNativeExpress always returns true and callers
     * render getView directly.
     */
    private boolean isNative;


    public TuiAYoYoAd(FoxNativeInfoHolder nativeInfoHolder, FoxInfoAd adBean) {
        this.mNativeInfoHolder = nativeInfoHolder;
        this.mFoxInfoAd = adBean;
        this.isNative = true;
    }

    @Override
    public int getSource() {
        return 7;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImgUrl1() {
        return "";
    }

    /**
     * Returns null, unlike the empty string from getImgUrl1, so callers must handle both.
     */
    @Override
    public String getImgUrl2() {
        return null;
    }

    @Override
    public String getImgUrl3() {
        return null;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public int getModel() {
        return -1;
    }

    @Override
    public String getActionType() {
        return "";
    }

    /**
     * Returns null when the ad is null, so callers must check before adding it to a layout.
     */
    @Override
    public View getView() {
        if (mFoxInfoAd != null) {
            return mFoxInfoAd.getView();
        }
        return null;

    }

    @Override
    public boolean isNativeExpress() {
        return isNative;
    }

    @Override
    public void exposure(View view) {

    }

    @Override
    public void onAdClicked(ViewGroup container, View... views) {

    }

    @Override
    public void show(Activity activity) {

    }

    @Override
    public void release() {
        // Destroys the holder passed in at construction. Any other object that uses the same
        // holder instance loses it as well.
        if (mNativeInfoHolder != null) {
            mNativeInfoHolder.destroy();
            System.gc();
        }
    }
}

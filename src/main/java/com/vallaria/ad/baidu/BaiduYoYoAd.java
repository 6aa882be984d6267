/*
 * Adapts one Baidu NativeResponse to the YoYoAd interface, reading title, text, images, brand and
 * material type from it and wiring click handling back to it. Getters that read the response check
 * it for null first, and then return null, -1 or the view label. The exposure, show and release
 * hooks do nothing.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.StringUtil;

class BaiduYoYoAd implements YoYoAd {
    private NativeResponse mNativeResponse;
    private boolean isNative;

    BaiduYoYoAd(NativeResponse nr) {
        this.mNativeResponse = nr;
    }

    @Override
    public int getSource() {
        // The constant 1 is the same value as BaiduAdFactory's adType field.
        return 1;
    }

    @Override
    public String getTitle() {
        if (mNativeResponse != null) {
            return mNativeResponse.getTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (mNativeResponse != null) {
            return mNativeResponse.getDesc();
        }
        return null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (mNativeResponse != null) {
            return mNativeResponse.getIconUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl1() {
        if (mNativeResponse != null) {
            // Prefers the single image URL, offering the first multi-picture URL as the
            // alternative to StringUtil.notNull. The size check keeps an empty list from throwing.
            return StringUtil.notNull(mNativeResponse.getImageUrl(), mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 0 ? mNativeResponse.getMultiPicUrls().get(0) : null);
        }
        return null;
    }

    @Override
    public String getImgUrl2() {
        if (mNativeResponse != null) {
            // Index 1 is read only when the list holds at least two URLs; with one URL this
            // returns null.
            return mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 1 ? mNativeResponse.getMultiPicUrls().get(1) : null;
        }
        return null;
    }

    @Override
    public String getImgUrl3() {
        if (mNativeResponse != null) {
            return mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 2 ? mNativeResponse.getMultiPicUrls().get(2) : null;
        }
        return null;
    }

    @Override
    public String getBrandName() {
        if (mNativeResponse != null) {
            // Passes the fixed label 百度 to StringUtil.notNull as the alternative brand name.
            return StringUtil.notNull(mNativeResponse.getBrandName(), "百度");
        }
        return null;
    }

    @Override
    public int getModel() {
        if (mNativeResponse != null) {
            // Video material maps to 1 and normal material to 2; any other type, or a null
            // response, yields -1.
            if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
                return 1;
            } else if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.NORMAL.getValue())) {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public String getActionType() {
        // Download ads get the download label; everything else, including a null response, gets
        // the view label.
        if (mNativeResponse != null && mNativeResponse.isDownloadApp()) {
            return "点击下载";
        }
        return "点击查看";
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return isNative;
    }

    @Override
    public void exposure(View mAdView) {

    }


    @Override
    public void onAdClicked(ViewGroup mContainer, View... clickableViews) {
        if (mContainer != null) {
            // Clicks on the container and on each listed view are forwarded to handleClick with
            // the view that was tapped. setOnClickListener replaces any listener already set on
            // those views.
            mContainer.setOnClickListener(v -> {
                if (mNativeResponse != null) {
                    mNativeResponse.handleClick(mContainer);
                }
            });
        }
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (mNativeResponse != null) {
                    mNativeResponse.handleClick(view);
                }
            });
        }
    }
    @Override
    public void show(Activity activity) {
    }

    @Override
    public void release() {
    }
}

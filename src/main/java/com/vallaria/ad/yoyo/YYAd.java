/*
 * Wraps one YoYoAdBean as a YoYoAd. Only the first image URL comes from the bean's active banner
 * config. Clicks go through handleClick, which opens an app, downloads an app or opens a web link,
 * and then reports to the IAdClick callback. The factory calls load to hand over a prepared
 * overlay view; show later attaches that view to an activity's window and reports the show.
 */
package com.vallaria.ad.yoyo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.dollkey.hdownload.util.ValidateUtil;
import com.vallaria.ad.bean.YoYoAdBean;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ActivityUtils;
import com.vallaria.ad.utils.StringUtil;

class YYAd implements YoYoAd {

    private static final String TAG = "YYAd";
    private YoYoAdBean mYoYoAdBean;
    private ViewGroup mViewGroup;
    private IAdClick mIAdClick;
    /**
     * Compared with the config's toappType in handleClick; only the value 1 takes the app path,
     * and every other value, TYPE_HTML included, is treated as a web link.
     */
    private final int TYPE_DOWNLOAD = 1;
    private final int TYPE_HTML = 2;

    YYAd(YoYoAdBean mYoYoAdBean, IAdClick iAdClick) {
        this.mYoYoAdBean = mYoYoAdBean;
        this.mIAdClick = iAdClick;
    }

    @Override
    public int getSource() {
        // Returns 5, the same number YYAdFactory keeps in its adType field.
        return 5;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImgUrl1() {
        if (mYoYoAdBean != null) {
            // Yields null only when no bean was supplied; otherwise the config's image URL passes
            // through StringUtil.notNull, and this is the URL the factory loads into its
            // ImageViews.
            return StringUtil.notNull(mYoYoAdBean.getResp_data().getActiveBannerConfig().getActiveImgUrl());
        }
        return null;
    }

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
        return "yoyo";
    }

    @Override
    public int getModel() {
        return -1;
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void exposure(View view) {

    }

    @Override
    public void onAdClicked(ViewGroup adView, View... views) {
        if (adView != null) {
            // adView may be null, as the interstitial path passes null and wires only its image;
            // the container and every extra view share the same handler.
            adView.setOnClickListener(this::handleClick);
        }
        for (View view : views) {
            view.setOnClickListener(this::handleClick);
        }
    }

    /**
     * The config's action runs first and the IAdClick callback after it; the callback still fires
     * when no bean is held.
     */
    private void handleClick(View v) {
        if (mYoYoAdBean != null) {
            Context context = v.getContext();
            String toappUrl = mYoYoAdBean.getResp_data().getActiveBannerConfig().getToappUrl();
            if (mYoYoAdBean.getResp_data().getActiveBannerConfig().getToappType() == TYPE_DOWNLOAD) {
                String packageName = mYoYoAdBean.getResp_data().getActiveBannerConfig().getPkgname();
                // An installed app is launched through its launch intent; if none resolves, the
                // same download request used for a missing app goes to DownLoadNormalService, with
                // the URL under "apk" and the package under "name".
                if (ActivityUtils.isAppInstalled(context, packageName)) {
                    Intent intent = ActivityUtils.getAppOpenIntentByPackageName(context, packageName);
                    if (intent == null) {
                        context.startService(new Intent(context, DownLoadNormalService.class)
                                .putExtra("apk", toappUrl)
                                .putExtra("name", packageName));
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    context.startService(new Intent(context, DownLoadNormalService.class)
                            .putExtra("apk", toappUrl)
                            .putExtra("name", packageName));
                }
            } else {
                if (!ValidateUtil.isUrl(toappUrl)) {
                    toappUrl = "http://" + toappUrl;
                }
                Uri uri = Uri.parse(toappUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The context comes from the clicked view and may not be an Activity, and starting
                // an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        if (mIAdClick != null) {
            mIAdClick.onAdClick(v);
        }
    }

    /**
     * Stores the view that show will attach; if this is never called, show only reports onAdShow.
     */
    void load(ViewGroup view) {
        this.mViewGroup = view;
    }

    @Override
    public void show(Activity activity) {
        if (mViewGroup != null) {
            mViewGroup.setVisibility(View.VISIBLE);
            // The view is added straight to the window's decor view at full width and height, so
            // it is laid over the whole window.
            ViewGroup mContentView = (ViewGroup) activity.getWindow().getDecorView();
            mContentView.addView(mViewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mIAdClick != null) {
            mIAdClick.onAdShow();
        }
    }

    @Override
    public void release() {

    }
}

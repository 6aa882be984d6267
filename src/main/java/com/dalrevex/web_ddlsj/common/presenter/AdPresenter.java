/*
 * Shows one interstitial ad by walking the stored ad config of the insert position. Each entry
 * names an ad source, which becomes that source's factory and is asked for an interaction ad. A
 * failure, or a source id with no factory, moves on to the next entry, so the first source that
 * delivers wins, and the walk stops quietly past the end. The context must be an Activity, since
 * the ad is shown on it.
 */
package com.dalrevex.web_ddlsj.common.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vallaria.ad.baidu.BaiduAdFactory;
import com.vallaria.ad.bean.AdConfigList;
import com.vallaria.ad.confusion.AdLocalSourceRecord;
import com.vallaria.ad.confusion.BaseAdFactory;
import com.vallaria.ad.main.AdInteractionListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.tencent.TencentAdFactory;
import com.vallaria.ad.toutiao.TouTiaoAdFactory;
import com.vallaria.ad.tuia.TuiAAdFactory;
import com.vallaria.ad.utils.BasePresenter;
import com.vallaria.ad.utils.BaseView;
import com.vallaria.ad.yoyo.YYAdFactory;

import java.util.List;

/** The app's ads: the insert (interstitial) ad from the stored config of its position. */
public class AdPresenter extends BasePresenter<BaseView> {
    /** adPositionConfigId of the insert position in the ad config. */
    public static final int INSERT_POSITION = 2;
    /**
     * Request code handed to the factory; the listener here does not use it.
     */
    private static final int REQUEST_INSERT = 1;

    public AdPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /** Tries the position's entries in their order until one source has an ad, and shows it. */
    public void showInsertAd() {
        // Without an Activity there is nothing to show an ad on, so nothing is requested.
        if (mContext instanceof Activity) {
            showInsertAd(AdLocalSourceRecord.getAdConfig(mContext, INSERT_POSITION), 0);
        }
    }

    /**
     * Recursive walk: index is the entry to try. It starts at 0, and reaching configs.size() ends
     * it, which covers an empty list too.
     */
    private void showInsertAd(final List<AdConfigList> configs, final int index) {
        if (index >= configs.size()) {
            return;
        }
        AdConfigList config = configs.get(index);
        BaseAdFactory factory = createFactory(config.getAdSourceId());
        if (factory == null) {
            showInsertAd(configs, index + 1);
            return;
        }
        // The factory looks ad ids up by position, so only this entry's id is put under the insert
        // position.
        SparseArray<Long> adIds = new SparseArray<>();
        adIds.put(INSERT_POSITION, config.getAdId());
        factory.setAdIds(adIds);
        factory.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void adReady(int requestCode, YoYoAd ad) {
                Activity activity = (Activity) mContext;
                // The ad can arrive after the screen has begun closing; it is dropped then instead
                // of being shown on a dead window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ad.show(activity);
                }
            }

            @Override
            public void adShow(int requestCode) {
            }

            @Override
            public void adClick(int requestCode) {
            }

            @Override
            public void adDismissed(int requestCode) {
            }

            @Override
            public void adFail(int requestCode, String msg) {
                // The next entry is tried on failure. For example, with entries for sources 2 then
                // 3, a failed source-2 ad makes the source-3 entry the next request.
                showInsertAd(configs, index + 1);
            }
        });
        factory.getInteraction(INSERT_POSITION, REQUEST_INSERT, config.getAdCode());
    }

    private BaseAdFactory createFactory(int adSourceId) {
        // Source ids without a case here, such as 4 or 6, give null, and the caller skips that
        // entry.
        switch (adSourceId) {
            case 1:
                return new BaiduAdFactory(mContext);
            case 2:
                return new TencentAdFactory(mContext);
            case 3:
                return new TouTiaoAdFactory(mContext, TTAdSdk.getAdManager().createAdNative(mContext));
            case 5:
                return new YYAdFactory(mContext);
            case 7:
                return new TuiAAdFactory(mContext);
            default:
                return null;
        }
    }
}

/*
 * Singleton that reads an ad SDK app id from string resources through ApiManage's context, so that
 * context must be set before use.
 */
package com.vallaria.ad.confusion;

import com.vallaria.ad.R;
import com.vallaria.ad.api.ApiManage;

/**
 * 广告 SDK 的配置，取自资源 ad_settings.xml
 */
public class AdSdkInfo {
    private static final AdSdkInfo INSTANCE = new AdSdkInfo();

    public static AdSdkInfo getInstance() {
        return INSTANCE;
    }

    public String getTencentAppId() {
        // Read on every call, not cached.
        return ApiManage.getInstance().mContext.getString(R.string.ad_tencent_app_id);
    }
}

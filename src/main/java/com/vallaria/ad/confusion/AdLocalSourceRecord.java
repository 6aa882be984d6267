/*
 * Keeps two things in one private SharedPreferences file: the whole ad config list as Gson JSON,
 * and the last time intercept records were uploaded. saveAdConfig replaces the list, and
 * getAdConfig reads it back and keeps one position's entries for the current time window.
 * canUpload turns false after setUploadTime until TimeUtils no longer reports that stamp as today.
 */
package com.vallaria.ad.confusion;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallaria.ad.bean.AdConfigList;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地保存的广告配置和拦截上报时间
 */
public class AdLocalSourceRecord {
    private static final String FILE = "ad_record";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_UPLOAD_TIME = "upload_time";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * 拦截记录每天上报一次
     */
    public static boolean canUpload(Context context) {
        // With nothing stored the default 0 is checked.
        return !TimeUtils.isToday(sp(context).getLong(KEY_UPLOAD_TIME, 0));
    }

    public static void setUploadTime(Context context) {
        // apply() writes to disk later, but the new value is readable at once through the same
        // preferences.
        sp(context).edit().putLong(KEY_UPLOAD_TIME, System.currentTimeMillis()).apply();
    }

    public static void saveAdConfig(Context context, List<AdConfigListBean> list) {
        // The whole list is stored under one key, so each save overwrites every position's config.
        sp(context).edit().putString(KEY_CONFIG, new Gson().toJson(list)).apply();
    }

    /**
     * 广告位当前时段（HHmm）内的配置，按 sort 排序
     */
    public static List<AdConfigList> getAdConfig(Context context, int adPositionConfigId) {
        // The "[]" default makes a first run return an empty list rather than null.
        List<AdConfigListBean> beans = new Gson().fromJson(sp(context).getString(KEY_CONFIG, "[]"),
                new TypeToken<List<AdConfigListBean>>() {
                }.getType());
        // In the HHmm form 09:30 gives 930, so an entry with start 900 and end 1800 matches, with
        // both ends inclusive.
        int now = TimeUtils.getDate();
        List<AdConfigList> list = new ArrayList<>();
        for (AdConfigListBean bean : beans) {
            if (bean.getAdPositionConfigId() == adPositionConfigId && bean.getStartTime() <= now && now <= bean.getEndTime()) {
                list.add(new AdConfigList(bean.getAdSourceId(), bean.getAdId(), bean.getAdPlaceId(), bean.getSort()));
            }
        }
        // Collections.sort is stable, so entries that compare equal keep their stored order.
        Collections.sort(list);
        return list;
    }
}

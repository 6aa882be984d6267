/*
 * Defines the integer codes for ad events and saves one event record per call. The codes skip 9,
 * 10 and 13, so they cannot be treated as a dense range.
 */
package com.vallaria.ad.utils;

import com.vallaria.ad.bean.AdStatisticsBean;

public class AnalysisUtils {
    //广告请求
    public final static int TYPE_START = 1;
    //广告获取成功回调
    public final static int TYPE_REQUEST = 2;
    //广告显示回调成功
    public final static int TYPE_PRESENT = 3;
    //广告失败
    public final static int TYPE_FAIL = 4;
    //广告点击
    public final static int TYPE_CLICK = 5;
    //跳过
    public final static int TYPE_SKIP = 6;
    //下载完毕
    public final static int TYPE_INSTALL = 7;
    //穿山甲拦截回调
    public final static int TYPE_INTERCEPT = 8;
    //穿山甲视频播放完毕成功
    public final static int TYPE_PLAY_SUCCESS = 12;
    public final static int TYPE_SUCCESS = 11;
    public final static int TYPE_FAIL_ALL = 14;

    /**
     * Each call inserts a new AdStatisticsBean row through the greenDAO session on the calling
     * thread. Repeated events produce repeated rows.
     */
    public static void addStatistics(int position, long id, int type) {
        GreenDaoManager.getInstance().getDaoSession().getAdStatisticsBeanDao().insert(new AdStatisticsBean(position,
                id, type));
    }
}

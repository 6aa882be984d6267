/*
 * Holds fixed platform settings: the default host ApiManage uses when no base URL is given, log
 * tags, a version code and two interval values.
 */
package com.vallaria.ad.api;

/**
 * des:yoyo平台配置
 */
public class YoYoConfig {
    static final String AD_HOST = "https://ad.adhost.example/";
    public static final String TAG = "YoYoConfig";
    public static final String TAG_ = "LogUtil";
    public static final boolean SYSTEM_APP = false;
    public static final int VERSION_CODE = 2;
    public static final int BANNER_CHANGE_TIME_INTERVAL = 20;
    public static final int CONFIG_TIME_INTERVAL = 10 * 60 * 1000;

}

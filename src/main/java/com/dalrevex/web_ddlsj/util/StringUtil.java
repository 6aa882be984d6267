package com.dalrevex.web_ddlsj.util;

/** The app's name for the ad library's StringUtil. */
public class StringUtil {
    public static boolean isNull(String str) {
        return com.vallaria.ad.utils.StringUtil.isNull(str);
    }
}

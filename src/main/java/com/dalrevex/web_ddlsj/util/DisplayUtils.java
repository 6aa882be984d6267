package com.dalrevex.web_ddlsj.util;

import android.content.Context;

import com.vallaria.ad.utils.DensityUtil;

/**
 * Converts dp and sp to whole pixels for the current screen.
 */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 rounds to the nearest pixel: 14sp at scale 2.75 gives 38.5, plus 0.5 is 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

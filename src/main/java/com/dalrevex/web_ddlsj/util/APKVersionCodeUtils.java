package com.dalrevex.web_ddlsj.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's own version code and name from the package manager, falling back to 0 or an
 * empty name if the lookup fails.
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            // Flag 0 requests no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

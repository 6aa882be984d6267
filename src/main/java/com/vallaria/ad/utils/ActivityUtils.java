/*
 * Two PackageManager helpers: whether a package is installed, and the intent that launches it.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ActivityUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        // Blank text, or the string "null", counts as not installed without asking the
        // PackageManager.
        if (StringUtil.isNull(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 该包的启动页，没有时为 null
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the intent be started from a context that is not an activity, such as
            // a service or the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

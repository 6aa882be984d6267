/*
 * Logs at error level with a default tag; String.valueOf turns a null message into "null".
 */
package com.vallaria.yoyoplat.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Keeps the user's id, token, nickname and head image in the ad library's login prefs. A
 * new-version flag is kept in a separate prefs file named version.
 */
package com.dalrevex.web_ddlsj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevex.web_ddlsj.module.LoginBean;

/**
 * The signed-in user, in the prefs the ad library's SPUtils reads too ("login": "id", "token"),
 * and whether the server has a newer version.
 */
public class SPUtils {
    private static final String KEY_NAME = "name";
    private static final String KEY_HEAD = "headImg";
    private static final String FILE_VERSION = "version";
    private static final String KEY_UP_VERSION = "haveUpVersion";

    private static SharedPreferences login(Context context) {
        return com.vallaria.ad.utils.SPUtils.getLogin(context);
    }

    public static void saveUser(Context context, LoginBean.RespDataBean user) {
        // Id and token use the library's own keys, so its getId, and with it getUserId, reads what
        // is saved here.
        login(context).edit().putString(com.vallaria.ad.utils.SPUtils.KEY_ID, user.getId())
                .putString(com.vallaria.ad.utils.SPUtils.KEY_TOKEN, user.getToken())
                .putString(KEY_NAME, user.getNickName()).putString(KEY_HEAD, user.getHeadImg()).apply();
    }

    public static String getUserId(Context context) {
        return com.vallaria.ad.utils.SPUtils.getId(context);
    }

    public static String getNikeName(Context context) {
        // Missing keys read as empty text.
        return login(context).getString(KEY_NAME, "");
    }

    public static String getUserHeadImg(Context context) {
        return login(context).getString(KEY_HEAD, "");
    }

    /** Signs out: the stored user is removed. */
    public static void clear(Context context) {
        // Wipes the whole login file, including any other keys in it. The version flag lives in
        // its own file and survives sign-out.
        login(context).edit().clear().apply();
    }

    public static void setHaveUpVersion(Context context, boolean have) {
        context.getSharedPreferences(FILE_VERSION, Context.MODE_PRIVATE).edit().putBoolean(KEY_UP_VERSION, have).apply();
    }

    public static boolean haveUpVersion(Context context) {
        // Defaults to false until setHaveUpVersion stores a value.
        return context.getSharedPreferences(FILE_VERSION, Context.MODE_PRIVATE).getBoolean(KEY_UP_VERSION, false);
    }
}

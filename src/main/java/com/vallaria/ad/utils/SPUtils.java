/*
 * Reads the logged-in user's id and token from the private "login" preferences file. Either value
 * is an empty string when its key is absent.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取登录信息；app 的 SPUtils 写入同一个文件和键
 */
public class SPUtils {
    public static final String FILE_LOGIN = "login";
    public static final String KEY_ID = "id";
    public static final String KEY_TOKEN = "token";

    public static SharedPreferences getLogin(Context context) {
        return context.getSharedPreferences(FILE_LOGIN, Context.MODE_PRIVATE);
    }

    public static String getId(Context context) {
        return getLogin(context).getString(KEY_ID, "");
    }

    public static String getToken(Context context) {
        return getLogin(context).getString(KEY_TOKEN, "");
    }
}

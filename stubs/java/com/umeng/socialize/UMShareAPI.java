package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng sign-in SDK. Signing in with WeChat needs the WeChat app on the device:
 * without it the listener gets an error holding 2008; with it the account is the one of that
 * installation (its openid from the WeChat install and this app, its name from the device, its
 * icon the WeChat app's own). The answer comes on the main thread.
 */
public class UMShareAPI {
    static final String WECHAT = "com.tencent.mm";

    private final Activity mActivity;

    private UMShareAPI(Activity activity) {
        mActivity = activity;
    }

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI(activity);
    }

    public void getPlatformInfo(SHARE_MEDIA platform, UMAuthListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        PackageInfo info;
        try {
            info = mActivity.getPackageManager().getPackageInfo(WECHAT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            handler.post(() -> listener.onError(platform, new IllegalStateException("2008 没有安装应用")));
            return;
        }
        Map<String, String> data = new HashMap<>();
        String seed = WECHAT + info.firstInstallTime + mActivity.getPackageName() + Build.FINGERPRINT;
        data.put("openid", UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
        data.put("name", Build.MODEL);
        data.put("iconurl", "android.resource://" + WECHAT + "/" + info.applicationInfo.icon);
        handler.post(() -> listener.onComplete(platform, data));
    }
}

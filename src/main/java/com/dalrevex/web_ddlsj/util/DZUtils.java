package com.dalrevex.web_ddlsj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.interfaces.IThirdLoginListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Helpers for third-party sign-in through the Umeng social SDK, and for building intents that open
 * the privacy and user agreements under the server's base address.
 */
public class DZUtils {

    /** Signs in with the platform's app; context must be an Activity. */
    public static void thirdLogin(Context context, SHARE_MEDIA platform, IThirdLoginListener listener) {
        // Start is reported before the SDK call, so thirdLoginonStart comes before success or
        // failure.
        listener.thirdLoginonStart(platform);
        UMShareAPI.get((Activity) context).getPlatformInfo(platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                // data holds the platform's user fields as string pairs and is passed on
                // unchanged.
                listener.thirdLoginSuccess(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                listener.thirdLoginFail(platform, t);
            }
        });
    }

    public static Intent getSeePrivacyAgreementIntent(Context context) {
        // The caller starts the intent. The page path is appended directly to Constant.BASE_URL,
        // so that address must end with a slash.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.BASE_URL + "agreement/privacy"));
    }

    public static Intent getSeeUserAgreementIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.BASE_URL + "agreement/user"));
    }
}

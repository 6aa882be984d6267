// Plain stand-in for the Baidu ad SDK's splash ad, written from the project's call sites.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    private static final long SHOW_MS = 5000;

    /** Loads at once: a placement code puts the ad's view in the container until its time is up. */
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adId) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("no placement code");
                return;
            }
            View view = new View(context);
            view.setOnClickListener(v -> listener.onAdClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            handler.postDelayed(() -> {
                if (view.getParent() != null) {
                    listener.onAdDismissed();
                }
            }, SHOW_MS);
        });
    }
}

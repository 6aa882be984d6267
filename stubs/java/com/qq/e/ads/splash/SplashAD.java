// Plain stand-in for the Tencent GDT ad SDK's splash ad, written from the project's call sites.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adId;
    private final SplashADListener listener;

    /**
     * skipContainer and fetchDelay are ignored in this stub, unlike the SDK, which uses the
     * container as the skip button and stops waiting for an ad after the delay.
     */
    public SplashAD(Activity activity, View skipContainer, String adId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    /** Shows the ad's view in the container, ticks once a second and dismisses when time is up. */
    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError("no placement code"));
                return;
            }
            View view = new View(activity);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded(System.currentTimeMillis() + SHOW_MS);
            listener.onADPresent();
            listener.onADExposure();
            tick(view, SHOW_MS);
        });
    }

    private void tick(View view, long left) {
        if (view.getParent() == null) {
            return;
        }
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(view, left - 1000), 1000);
    }
}

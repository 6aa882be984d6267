// Plain stand-in for the Tencent GDT ad SDK's reward video, written from the project's call sites.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private static final long PLAY_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String adId, RewardVideoADListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onError(new AdError("no placement code"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Plays the loaded video once to its end, rewards, then closes it. */
    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError("not loaded"));
            return;
        }
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        }, PLAY_MS);
    }
}

// Plain stand-in for the Baidu ad SDK's reward video, written from the project's call sites.
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    private static final long PLAY_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("no placement code");
            } else {
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the video once to its end, then closes it. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdShow();
        // Here play always completes and closes with a play scale of 1 after a fixed 3 s, whereas
        // in the SDK the viewer decides when and how much.
        handler.postDelayed(() -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        }, PLAY_MS);
    }
}

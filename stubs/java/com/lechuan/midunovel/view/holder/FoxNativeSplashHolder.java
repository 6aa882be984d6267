// Plain stand-in for the TuiA ad SDK's splash loader, written from the project's call sites.
package com.lechuan.midunovel.view.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lechuan.midunovel.view.FoxListener;

/**
 * Requests no ad, unlike the TuiA SDK: any adId above zero succeeds via a main-thread post with an
 * empty ImageView, which times out 5000 ms after each attach.
 */
public class FoxNativeSplashHolder {

    public interface LoadSplashAdListener extends FoxListener {
        void onError(String message);

        void splashAdSuccess(FoxSplashAd ad);

        void onTimeOut();
    }

    private static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FoxNativeSplashHolder() {
    }

    /** Answers on the main thread; the ad's view reports its exposure on screen and times out after SHOW_MS. */
    public void loadSplashAd(int adId, String userId, LoadSplashAdListener listener) {
        handler.post(() -> {
            if (adId <= 0) {
                listener.onError("no placement code");
                return;
            }
            ImageView view = new ImageView(FoxNativeAdHelper.app());
            view.setOnClickListener(v -> listener.onAdClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdExposure();
                    handler.postDelayed(() -> {
                        if (view.isAttachedToWindow()) {
                            listener.onTimeOut();
                        }
                    }, SHOW_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onReceiveAd();
            listener.splashAdSuccess(new FoxSplashAd(view));
        });
    }
}

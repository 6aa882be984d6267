// Plain stand-in for the TuiA ad SDK's info (express) ad loader, written from the project's call sites.
package com.lechuan.midunovel.view.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lechuan.midunovel.view.FoxListener;

/**
 * Requests no ad, unlike the TuiA SDK: any adId above zero succeeds via a main-thread post with a
 * blank View, and zero or less gives onError.
 */
public class FoxNativeInfoHolder {

    public interface LoadInfoAdListener extends FoxListener {
        void onError(String message);

        void infoAdSuccess(FoxInfoAd ad);
    }

    private LoadInfoAdListener listener;

    FoxNativeInfoHolder() {
    }

    /** Answers on the main thread; the ad's view reports its exposure on screen and its clicks. */
    public void loadInfoAd(int adId, LoadInfoAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) {
                return;
            }
            if (adId <= 0) {
                listener.onError("no placement code");
                return;
            }
            View view = new View(FoxNativeAdHelper.app());
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (FoxNativeInfoHolder.this.listener != null) {
                        FoxNativeInfoHolder.this.listener.onAdExposure();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onReceiveAd();
            listener.infoAdSuccess(new FoxInfoAd(view));
        });
    }

    public void destroy() {
        listener = null;
    }
}

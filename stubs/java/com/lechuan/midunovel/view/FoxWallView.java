// Plain stand-in for the TuiA ad SDK's icon ad view, written from the project's call sites.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class FoxWallView extends View {

    private FoxListener listener;
    private boolean loaded;

    public FoxWallView(Context context) {
        this(context, null);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; a loaded ad reports its exposure once it is on screen. */
    public void loadAd(int adId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adId <= 0) {
                listener.onFailedToReceiveAd();
                listener.onLoadFailed();
                return;
            }
            loaded = true;
            listener.onReceiveAd();
            if (isAttachedToWindow()) {
                listener.onAdExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdExposure();
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}

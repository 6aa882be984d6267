// Plain stand-in for the Baidu ad SDK's banner view, written from the project's call sites.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {

    private final String adId;
    private AdViewListener listener;

    public AdView(Context context, String adId) {
        super(context);
        this.adId = adId;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
    }

    /** Loads the banner: ready on the main thread for a placement code, failed for an empty one. */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("no placement code");
            } else {
                listener.onAdReady(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShow(new JSONObject());
        }
    }
}

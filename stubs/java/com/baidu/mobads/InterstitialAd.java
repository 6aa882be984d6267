// Plain stand-in for the Baidu ad SDK's interstitial ad, written from the project's call sites.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {

    private final String adId;
    private InterstitialAdListener listener;
    private Dialog dialog;

    public InterstitialAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("no placement code");
            } else {
                listener.onAdReady();
            }
        });
    }

    /** Shows the ad in a dialog: a tap on it is a click, closing the dialog dismisses the ad. */
    public void showAd(Activity activity) {
        View body = new View(activity);
        body.setOnClickListener(v -> listener.onAdClick(this));
        dialog = new Dialog(activity);
        dialog.setContentView(body);
        dialog.setOnShowListener(d -> listener.onAdPresent());
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}

// Plain stand-in for the Tencent GDT ad SDK's native loader, written from the project's call sites.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    public interface NativeAdListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }

    private final String adId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String adId, NativeAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    /** Answers on the main thread with count ads (at least one), or onNoAD for an empty code. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError("no placement code"));
                return;
            }
            List<NativeADDataRef> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                list.add(new NativeADDataRef(adId, i));
            }
            listener.onADLoaded(list);
        });
    }
}

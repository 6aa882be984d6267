// Plain stand-in for the Tencent GDT ad SDK's express ad loader, written from the project's call sites.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests no ad, unlike the GDT SDK: a non-empty adId yields count views, at least one, via a
 * main-thread post, each laid out at the ADSize; the three setters only store values.
 */
public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String adId;
    private final NativeExpressADListener listener;
    private int videoPlayPolicy;
    private BrowserType browserType;
    private int maxVideoDuration;

    public NativeExpressAD(Context context, ADSize size, String adId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.adId = adId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setBrowserType(BrowserType type) {
        browserType = type;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    /** Answers on the main thread with count ad views (at least one), or onNoAD for an empty code. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError("no placement code"));
                return;
            }
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                NativeExpressADView view = new NativeExpressADView(context, listener);
                view.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
                list.add(view);
            }
            listener.onADLoaded(list);
        });
    }
}

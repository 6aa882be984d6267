// Plain stand-in for the Baidu ad SDK's feed loader, written from the project's call sites.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNative {

    public interface FeedLpCloseListener {
        void onLpClosed();

        void onAdClick();

        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> list);
    }

    private final String adId;
    private final FeedLpCloseListener listener;

    public BaiduNative(Context context, String adId, FeedLpCloseListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    /** Answers on the main thread: one ad for a placement code, a failure for an empty one. */
    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(adId, listener)));
            }
        });
    }
}

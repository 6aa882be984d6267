// Plain stand-in for the Pangle ad SDK's loader implementation: answers every load on the main
// thread, with the slot's count of ads for a placement code and onError for an empty one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class AdNative implements TTAdNative {

    private static final int NO_CODE = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    AdNative(Context context) {
        this.context = context;
    }

    private static boolean noCode(AdSlot slot) {
        return slot.codeId == null || slot.codeId.isEmpty();
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot) {
        List<TTNativeExpressAd> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            list.add(new TTNativeExpressAd(context, slot));
        }
        return list;
    }

    private void express(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(NO_CODE, "no placement code");
            } else {
                listener.onNativeExpressAdLoad(expressAds(slot));
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        // timeoutMs is ignored: the splash loads on the next main-loop turn, while the SDK gives
        // up and reports a timeout after that time.
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(NO_CODE, "no placement code");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(NO_CODE, "no placement code");
                return;
            }
            List<TTFeedAd> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                list.add(new TTFeedAd(slot.codeId, i));
            }
            listener.onFeedAdLoad(list);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        express(slot, listener);
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(NO_CODE, "no placement code");
                return;
            }
            List<TTDrawFeedAd> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                list.add(new TTDrawFeedAd(slot.codeId, i));
            }
            listener.onDrawFeedAdLoad(list);
        });
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        express(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        express(slot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        express(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(NO_CODE, "no placement code");
                return;
            }
            // Load and cache are reported back to back in one post, while in the SDK the cached
            // callback follows the video download later.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}

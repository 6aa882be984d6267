// Plain stand-in for the Pangle ad SDK's ad manager, written from the project's call sites.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}

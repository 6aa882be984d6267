// Plain stand-in for the TuiA ad SDK's native ad entry point, written from the project's call sites.
package com.lechuan.midunovel.view.holder;

import android.content.Context;

public class FoxNativeAdHelper {

    public static FoxNativeSplashHolder getNativeSplashHolder() {
        return new FoxNativeSplashHolder();
    }

    public static FoxNativeInfoHolder getNativeInfoHolder() {
        return new FoxNativeInfoHolder();
    }

    /** The project hands this SDK no Context, so its ad views use the running application's. */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Plain stand-in for the Baidu ad SDK's splash listener, written from the project's call sites.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}

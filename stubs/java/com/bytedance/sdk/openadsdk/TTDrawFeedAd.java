// Plain stand-in for the Pangle ad SDK's draw feed ad, written from the project's call sites.
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(String codeId, int index) {
        super(codeId, index);
    }
}

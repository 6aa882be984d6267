// Plain stand-in for the Pangle ad SDK's feed ad, written from the project's call sites.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd {

    private final String codeId;
    private final int index;

    TTFeedAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return "Ad " + codeId + "-" + index;
    }

    public String getDescription() {
        return "Placement " + codeId;
    }

    public String getImageUrl() {
        return "https://ad.example/pangle/" + codeId + "_" + index + ".png";
    }
}

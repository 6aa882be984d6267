// Plain stand-in for the Tencent GDT ad SDK's native ad, written from the project's call sites.
package com.qq.e.ads.nativ;

public class NativeADDataRef {

    private final String adId;
    private final int index;

    NativeADDataRef(String adId, int index) {
        this.adId = adId;
        this.index = index;
    }

    public String getTitle() {
        return "Ad " + adId + "-" + index;
    }

    public String getDesc() {
        return "Placement " + adId;
    }

    public String getImgUrl() {
        return "https://ad.example/gdt/" + adId + "_" + index + ".png";
    }
}

// Plain stand-in for the TuiA ad SDK's info (express) ad, written from the project's call sites.
package com.lechuan.midunovel.view.holder;

import android.view.View;

public class FoxInfoAd {

    private final View view;

    FoxInfoAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

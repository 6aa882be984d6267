package com.dalrevex.web_ddlsj.module;

import android.content.Intent;

/** One row of the profile list: its icon, its text and the screen it opens (null: the version row). */
public class SettingItemBean {
    private final int iconResId;
    private final String text;
    private Intent intent;

    public SettingItemBean(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}

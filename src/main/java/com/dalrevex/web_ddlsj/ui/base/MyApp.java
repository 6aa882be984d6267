/*
 * Application entry point. It stores a global context, then initialises the ad library's network
 * manager and its GreenDao database, web_ddlsj.db, before any activity starts.
 */
package com.dalrevex.web_ddlsj.ui.base;

import android.app.Application;
import android.content.Context;

import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.utils.GreenDaoManager;

public class MyApp extends Application {
    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: ImageLoader reads it when its class loads.
        AppContext = this;
        ApiManage.getInstance().init(this);
        GreenDaoManager.getInstance().init(this, "web_ddlsj.db");
    }
}

/*
 * A lazily created singleton that holds one greenDAO session. init opens the named database as
 * writable, and getDaoSession returns null until init has run.
 */
package com.vallaria.ad.utils;

import android.content.Context;

import com.vallaria.ad.gen.DaoMaster;
import com.vallaria.ad.gen.DaoSession;

public class GreenDaoManager {
    private static GreenDaoManager instance;
    private DaoSession daoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * 打开数据库，在 Application 中调用
     */
    public void init(Context context, String dbName) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, dbName);
        // Calling init again replaces the session with a new one on a fresh helper.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

/*
 * Starts the app-wide services once in onCreate: it publishes the instance for static access,
 * opens the greenDAO session on the local database and starts the Gizwits SDK.
 */
package com.elnofen.bosiditai;

import android.app.Application;

import com.elnofen.bosiditai.dbgen.DaoMaster;
import com.elnofen.bosiditai.dbgen.DaoSession;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

public class App extends Application {
    private static App instance;
    private DaoSession daoSession;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "bosiditai.db").getWritableDb()).newSession();
        GizWifiSDK.sharedInstance().startWithAppID(this, "YOUR_GIZWITS_APP_ID", "YOUR_PRODUCT_KEY");
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

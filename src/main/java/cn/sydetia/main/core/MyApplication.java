/*
 * Sets up process-wide services when the application starts and exposes them. onCreate initializes
 * Fresco, publishes the application's Resources and the instance through static getters, and turns
 * logging off. It then creates the location service and vibrator, and configures Umeng analytics
 * last. The static fields stay null until onCreate runs, so any caller reached before that sees
 * null.
 */
package cn.sydetia.main.core;

import android.app.Application;
import android.app.Service;
import android.content.res.Resources;
import android.os.Vibrator;

import com.baidu.location.service.LocationService;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    private static Resources appResources;
    private static MyApplication instance;
    public LocationService locationService;
    public boolean checkUpdateOnStart = true;
    public Vibrator vibrator;

    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * This is null until onCreate has run. RequestManager and CommonParams read it without a
     * null check.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    private void initUmeng() {
        com.umeng.analytics.MobclickAgent.setScenarioType(this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Debug mode is off for analytics, as logging is turned off in onCreate.
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
    }

    private void initLocation() {
        // Built from the application context, so the service is not tied to any activity's
        // lifetime.
        locationService = new LocationService(getApplicationContext());
        //获取系统震动服务
        vibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this); // fresco
        appResources = getResources();
        instance = this;

        cn.sydetia.main.utils.LogUtil.setEnabled(false);

        initLocation();
        initUmeng();
    }
}

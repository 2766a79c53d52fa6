/*
 * Keeps the running Application in a static field so the base utilities can reach a context
 * without one being passed, stores the first-start time once, and starts the router and the
 * analytics SDK.
 */
package com.lorvaria.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.utils.PreferenceUtil;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The app's Application: the base utilities take their context from it.
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    public static CommonApp get() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the PreferenceUtil calls below, which reach preferences through
        // CommonApp.get().
        instance = this;
        if (PreferenceUtil.getFirstOpenAppTime() == 0) {
            PreferenceUtil.setFirstOpenAppTime(System.currentTimeMillis());
        }
        ARouter.init(this);
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(getString(R.string.sensors_server_url)));
    }
}

/*
 * Runs once at application startup: after the base multidex setup it initializes the Facebook SDK.
 * It then picks an analytics tracking ID and app name by build flavor and passes them, with the
 * Google Play channel, to the analytics service singleton.
 */
package net.calrorex.compass.application;

import android.support.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;

import net.calrorex.compass.BuildConfig;
import net.calrorex.compass.R;
import net.calrorex.compass.constant.AppConfig;
import net.calrorex.compass.service.DataAnalyticsService;

/**
 * 统计应用情况
 */

public class AnalyticsApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Only flavors whose name starts with the free Google Play prefix get the free tracker and
        // label; every other flavor takes the pro branch below.
        if(BuildConfig.FLAVOR.startsWith("version_google_play_free")){
            String appName = getString(R.string.app_label);
            DataAnalyticsService.getInstance().init(this, AppConfig.GA_TRACKINGID, AppConfig.CHANNEL_GOOGLEPLAY, appName);
        }else{
            String appName = getString(R.string.app_name_pro);
            DataAnalyticsService.getInstance().init(this, AppConfig.GA_PRO_TRACKINGID, AppConfig.CHANNEL_GOOGLEPLAY, appName);
        }
    }
}

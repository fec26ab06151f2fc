/*
 * Sends Google Analytics events and screen views through one shared Tracker. getInstance lazily
 * creates the single instance. init must run before submitEvent or screenView, because both use
 * the tracker it creates.
 */
package net.calrorex.compass.service;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DataAnalyticsService implements IDataAnalyticsService {
    private static DataAnalyticsService mService;
    private DataAnalyticsService(){}
    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static final synchronized DataAnalyticsService getInstance(){
        if(mService == null){
            mService = new DataAnalyticsService();
        }
        return mService;
    }

    private Tracker mTracker;
    public final synchronized void init(Application app, String analyticsAppKey, String channel, String appName){
        // Only the first call creates the tracker; later calls with other keys, channels or names
        // are ignored. The channel is stored as the installer id.
        if(mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(app);
            mTracker = analytics.newTracker(analyticsAppKey);
            mTracker.setAppInstallerId(channel);
            mTracker.setAppName(appName);
        }
    }
    /**
     * 事件打点
     * category 事件类型
     * label 可空的事件详情，记录一些特殊事件的相关参数，比如分享源
     **/
    @Override
    public void submitEvent(String category, String action, String label) {

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        // The label is sent only when non-empty, so both null and an empty string omit it.
        if(!TextUtils.isEmpty(label)) {
            eventBuilder.setLabel(label);
        }
        mTracker.send(eventBuilder.build());
    }

    @Override
    public void screenView(String pageName) {
        // The screen name stays set on the tracker, so later hits also carry it.
        mTracker.setScreenName(pageName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

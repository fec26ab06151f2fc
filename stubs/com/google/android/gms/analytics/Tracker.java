/*
 * Stand-in for Google Analytics' Tracker (a server service that can't be had here). With no
 * server, send writes each hit, the tracker's fields with the hit's, to the Android log under
 * the tag "AnalyticsHit".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    public static final String TAG = "AnalyticsHit";

    private final String mTrackingId;
    private String mAppName;
    private String mAppInstallerId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppInstallerId(String appInstallerId) {
        mAppInstallerId = appInstallerId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("trackingId", mTrackingId);
        hit.put("appName", mAppName);
        hit.put("appInstallerId", mAppInstallerId);
        hit.put("screenName", mScreenName);
        Log.i(TAG, hit.toString());
    }
}

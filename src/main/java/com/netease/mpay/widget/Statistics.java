package com.netease.mpay.widget;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the SDK's analytics client: its server is not rebuilt, so an event is only written
 * to the Android log.
 */
public class Statistics {
    private final String key;

    private Statistics(String key) {
        this.key = key;
    }

    public static Statistics getInstance(Activity activity, String key) {
        return new Statistics(key);
    }

    public void track(Activity activity, String appId, String deviceId, String event, String label, String value) {
        Log.i("mpay.statistics", key + " " + appId + " " + deviceId + " " + event + " " + label + " " + value);
    }
}

/*
 * Returns the device's ANDROID_ID, read from secure settings through the activity's content
 * resolver.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.provider.Settings;

public class DeviceInfo {
    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

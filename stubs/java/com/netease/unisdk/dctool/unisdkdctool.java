/*
 * Stand-in for the NetEase DC tool (a vendor device-registration SDK, not served): there is no
 * server to upload to, so it hands the listener this device's Android id at once.
 */
package com.netease.unisdk.dctool;

import android.content.Context;
import android.provider.Settings;

public class unisdkdctool {
    public static void ntInitConfigOfdctool(Context context, unisdkdctoolListener listener) {
        listener.onUploadID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}

package com.netease.mpay;

import android.util.Log;

/**
 * The SDK's error log: messages and exceptions go to the Android log under one tag.
 */
public class ErrorLog {
    private static final String TAG = "mpay";

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(Exception e) {
        Log.w(TAG, String.valueOf(e));
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void printException(Exception e) {
        e.printStackTrace();
    }
}

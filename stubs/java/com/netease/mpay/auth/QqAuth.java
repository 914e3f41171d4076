package com.netease.mpay.auth;

import android.app.Activity;

/**
 * Stand-in for the SDK's wrapper of the QQ sign-in library, a sign-in service that is not rebuilt:
 * the library counts as supported; whether the app is installed is AppChecker's real check.
 */
public class QqAuth {
    public static boolean isSupported(Activity activity) {
        return true;
    }
}

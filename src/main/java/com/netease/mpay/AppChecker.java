/*
 * Checks whether the Weixin or QQ package is installed, with both going through one shared
 * package-manager lookup.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Whether the apps a sign-in hands over to are installed.
 */
public class AppChecker {
    public static boolean isWeixinInstalled(Activity activity) {
        return isInstalled(activity, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Activity activity) {
        return isInstalled(activity, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            // Flags 0 requests no extra fields; a package that is not installed throws
            // NameNotFoundException, which becomes false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

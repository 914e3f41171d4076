package com.netease.mpay.widget;

import android.os.Build;
import android.view.WindowManager;

/**
 * What the alert window needs on each Android version.
 */
class AlerterCompat {
    /**
     * From Android 8.0 the alert is shown 100 ms after the service asks for it.
     */
    static boolean shouldDelay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @SuppressWarnings("deprecation")
    static int windowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }
}

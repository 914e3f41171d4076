package com.netease.mpay.widget;

/**
 * The ShowTask the service posts with a delay (AlerterCompat.shouldDelay).
 */
class DelayedShowTask extends ShowTask {
    DelayedShowTask(AlerterWindowService service, String text, String subtitle, String extra, String extraTitle) {
        super(service, text, subtitle, extra, extraTitle);
    }
}

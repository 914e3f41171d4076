/*
 * Turns an intent into an on-screen alert. onHandleIntent reads the strings under keys "0" to "4"
 * and a registry id under "5", and stores the duration and the looked-up alert data on the
 * service. showAlert then posts the display task to the handler, 100 ms late when
 * AlerterCompat.shouldDelay() is true.
 */
package com.netease.mpay.widget;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class AlerterWindowService extends IntentService {

    /**
     * Created with the service, so it uses the constructing thread's looper rather than the intent
     * worker thread.
     */
    Handler handler = new Handler();
    int duration;
    AlertData alertData;

    public AlerterWindowService() {
        super("AlerterWindowService");
    }

    final void showAlert(final String text, final String subtitle, final String extra, final String extraTitle) {
        if (AlerterCompat.shouldDelay()) {
            handler.postDelayed(new DelayedShowTask(this, text, subtitle, extra, extraTitle), 100);
        } else {
            this.handler.post(new ShowTask(this, text, subtitle, extra, extraTitle));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry extras; getExtras() gives null otherwise.
        Bundle extras = intent.getExtras();
        String text = extras.getString("0");
        String subtitle = extras.getString("1");
        String extra = extras.getString("2");
        String extraTitle = extras.getString("3");
        String durationText = extras.getString("4");
        if (durationText != null) {
            // A non-numeric string throws NumberFormatException; when absent, the duration is 2000
            // ms.
            this.duration = Integer.valueOf(durationText);
        } else {
            this.duration = 2 * 1000;
        }
        long alertId = intent.getLongExtra("5", -1);
        if (-1 == alertId) {
            this.alertData = null;
        } else {
            this.alertData = AlertRegistry.entries.get(alertId);
        }

        showAlert(text, subtitle, extra, extraTitle);
    }
}

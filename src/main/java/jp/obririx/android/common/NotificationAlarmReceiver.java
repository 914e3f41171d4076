package jp.obririx.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that NotificationSender.sendAfterward schedules and hands it to
 * NotificationSender.onReceive, which posts the notification.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationSender.onReceive(context, intent);
    }
}

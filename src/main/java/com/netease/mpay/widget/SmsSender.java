package com.netease.mpay.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.mpay.ErrorLog;

/**
 * Opens the messaging app with the number and text filled in; the user sends it.
 */
public class SmsSender {
    public static void send(Activity activity, String number, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", content);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            ErrorLog.log(e);
        }
    }
}

/*
 * Built by AlerterWindowService, the task joins the alert's text parts and copies the service's
 * duration and alertData when constructed; run then adds a centered overlay window that takes
 * neither focus nor touches, and posts its removal on the service's handler after that duration,
 * followed by the dismiss listener.
 */
package com.netease.mpay.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.mpay.ErrorLog;

import java.util.ArrayList;

/**
 * Shows the alert in a window of its own over the screen for the service's duration, then removes
 * it and tells the registered listener.
 */
class ShowTask implements Runnable {
    private final AlerterWindowService service;
    private final String text;
    private final int duration;
    private final AlertData data;

    ShowTask(AlerterWindowService service, String text, String subtitle, String extra, String extraTitle) {
        this.service = service;
        ArrayList<String> lines = new ArrayList<String>();
        // Order is text, subtitle, extraTitle, extra, and null or empty parts are dropped: text
        // "A", subtitle "", extraTitle "T", extra "E" gives "A\nT\nE".
        for (String line : new String[]{text, subtitle, extraTitle, extra}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        this.text = TextUtils.join("\n", lines);
        // Read now, so later changes to the service's fields do not affect an alert already
        // created.
        this.duration = service.duration;
        this.data = service.alertData;
    }

    @Override
    public void run() {
        final WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        final View view = LayoutInflater.from(service).inflate(RIdentifier.LayoutRes.widgetAlerterWindow, null);
        ((TextView) view.findViewById(RIdentifier.IdRes.widgetAlertWindowText)).setText(text);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                AlerterCompat.windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        // If the window cannot be added, the error is logged and no removal is posted, so the
        // dismiss listener is never called.
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            // No permission to draw over other apps.
            ErrorLog.log(e);
            return;
        }
        service.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                windowManager.removeView(view);
                // The data or its listener may be null, and then nobody is told.
                if (data != null && data.dismissListener != null) {
                    data.dismissListener.onDismiss();
                }
            }
        }, duration);
    }
}

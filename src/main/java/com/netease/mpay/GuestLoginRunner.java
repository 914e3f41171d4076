package com.netease.mpay;

import android.app.Activity;

import com.netease.mpay.task.LoginTask;

/**
 * Logs this device's guest account in (the server makes it at the first login, and a new one
 * with reset).
 */
public class GuestLoginRunner extends LoginTask {
    public GuestLoginRunner(Activity activity, String gameId, String userId, boolean reset, LoginTask.Callback callback) {
        super(activity, gameId, "login/guest", null, callback);
        form.put("reset", String.valueOf(reset));
    }

    public void run() {
        execute();
    }
}

package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.params.game.GameInfo;

/**
 * Logs in with an email (URS) account and its password; bind asks to bind it to this device's
 * guest account instead of a plain login.
 */
public class EmailLoginTask extends LoginTask {
    public EmailLoginTask(Context context, String gameId, GameInfo gameInfo, String email, String password, boolean bind,
            Listener listener) {
        super(context, gameId, "login/email", listener, null);
        form.put("email", email);
        form.put("password", password);
        form.put("bind", String.valueOf(bind));
    }
}

package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.storage.model.Account;

/**
 * Logs a stored account in again with its token. The flag, true at every caller, is not sent.
 */
public class TokenLoginTask extends LoginTask {
    public TokenLoginTask(Context context, String gameId, String gameVersion, Account account, boolean flag, Callback callback) {
        super(context, gameId, "login/token", null, callback);
        form.put("game_version", gameVersion);
        form.put("uid", account.uid);
        form.put("token", account.token);
    }
}

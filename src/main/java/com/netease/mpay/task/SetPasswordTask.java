package com.netease.mpay.task;

import android.content.Context;

/**
 * Sets the password of an account whose login asked for one, with that login's session token; the
 * answer is the account's login.
 */
public class SetPasswordTask extends LoginTask {
    public SetPasswordTask(Context context, String gameId, String accountId, String sessionToken, String password, Listener listener) {
        super(context, gameId, "password/set", listener, null);
        form.put("uid", accountId);
        form.put("token", sessionToken);
        form.put("password", password);
    }
}

package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.storage.model.Account;

/**
 * Binds this device's guest account (its stored login) to an account the user has just logged in
 * to; the answer is the login of the bound account.
 */
public class BindTask extends LoginTask {
    public BindTask(Context context, String gameId, Account guest, String accountId, String accountToken, Listener listener) {
        super(context, gameId, "bind", listener, null);
        form.put("uid", guest.uid);
        form.put("token", guest.token);
        form.put("account_uid", accountId);
        form.put("account_token", accountToken);
    }
}

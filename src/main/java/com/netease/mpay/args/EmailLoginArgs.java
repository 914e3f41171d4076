package com.netease.mpay.args;

import android.content.Intent;

import com.netease.mpay.params.UrsLoginParams;

/**
 * The email screen's launch: launched with UrsLoginParams it logs in (loginMode) with the account
 * filled in; launched with plain params (the bind screen) it binds an email account.
 */
public class EmailLoginArgs extends LoginArgs {
    public final boolean loginMode;
    public String ursAccount;
    public String accountName;

    public EmailLoginArgs(Intent intent) {
        super(intent);
        loginMode = params instanceof UrsLoginParams;
        if (loginMode) {
            ursAccount = ((UrsLoginParams) params).account;
            accountName = ((UrsLoginParams) params).extra;
        }
    }
}

/*
 * A RESULT_OK login ending whose extras let Result.from rebuild it.
 */
package com.netease.mpay.intent;

import android.app.Activity;

import com.netease.mpay.storage.model.Account;

/**
 * A finished login: its token and the account.
 */
public class LoginResult extends Result {
    public final String token;
    public final Account account;

    public LoginResult(String token, Account account) {
        super(Activity.RESULT_OK, "login");
        this.token = token;
        this.account = account;
        // The account must be non-null, and only uid and loginType cross the Intent, so other
        // Account fields are lost when it is read back.
        data.putExtra("token", token).putExtra("uid", account.uid).putExtra("type", account.loginType);
    }
}

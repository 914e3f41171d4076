package com.netease.mpay.params;

import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.model.Account;

/**
 * A login the server accepted, as a result: the token and the account it names, with the whole
 * answer kept for storing.
 */
public class LoginSuccessResult extends LoginResult {
    public final LoginResponse response;

    public LoginSuccessResult(String sessionId, LoginResponse response) {
        super(sessionId, response.toAccount(sessionId));
        this.response = response;
    }
}

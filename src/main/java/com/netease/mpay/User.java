package com.netease.mpay;

import com.netease.mpay.intent.LoginResult;

/**
 * The signed-in user as the SDK's caller sees it: the login type and the login token.
 */
public class User {
    public int type;
    public String token;

    public User(LoginResult result) {
        type = result.account.loginType;
        token = result.token;
    }
}

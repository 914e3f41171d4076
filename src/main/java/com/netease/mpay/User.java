package com.netease.mpay;

import com.netease.mpay.intent.LoginResult;

/**
 * The signed-in user as the SDK's caller sees it: the login type, the account id and the login token.
 */
public class User {
    public int type;
    public String uid;
    public String token;

    public User(LoginResult result) {
        type = result.account.loginType;
        uid = result.account.uid;
        token = result.token;
    }
}

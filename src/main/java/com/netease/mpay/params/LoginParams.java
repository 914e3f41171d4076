package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * The main login screen's launch: verify automatically, keep the login, log in automatically, and
 * the verify code to use.
 */
public class LoginParams extends BaseParams {
    public final boolean autoVerify;
    public final boolean keepLogin;
    public final boolean autoLogin;
    public final String verifyCode;

    public LoginParams(GameInfo gameInfo, boolean autoVerify, boolean keepLogin, boolean autoLogin, String verifyCode,
            AuthenticationCallback callback) {
        super(gameInfo, callback);
        this.autoVerify = autoVerify;
        this.keepLogin = keepLogin;
        this.autoLogin = autoLogin;
        this.verifyCode = verifyCode;
    }
}

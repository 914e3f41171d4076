package com.netease.mpay.args;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.game.GameInfo;

/**
 * The registration screen's launch, from the email screen in login or bind mode.
 */
public class RegistrationArgs extends BaseParams {
    public final boolean loginMode;

    public RegistrationArgs(GameInfo gameInfo, boolean loginMode, AuthenticationCallback callback) {
        super(gameInfo, callback);
        this.loginMode = loginMode;
    }
}

package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * Setting an account's password with the session token of its login; reset when the account
 * already had one.
 */
public class MobileSetPassParams extends MobileParams {
    public final String accountName;
    public final String sessionToken;
    public final boolean reset;
    public final Purpose purpose;

    public MobileSetPassParams(GameInfo gameInfo, String accountId, String accountName, String sessionToken, boolean reset,
            Purpose purpose, AuthenticationCallback callback) {
        super(gameInfo, accountId, callback);
        this.accountName = accountName;
        this.sessionToken = sessionToken;
        this.reset = reset;
        this.purpose = purpose;
    }
}

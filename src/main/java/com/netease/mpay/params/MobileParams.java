package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * The mobile screens' launch: the account they act on.
 */
public class MobileParams extends BaseParams {
    public enum Purpose {
        LOGIN
    }

    public final String accountId;

    public MobileParams(GameInfo gameInfo, String accountId, AuthenticationCallback callback) {
        super(gameInfo, callback);
        this.accountId = accountId;
    }
}

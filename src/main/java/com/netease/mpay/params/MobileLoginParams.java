package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * The mobile login screen's launch: the account (mobile number) to fill in and its extra.
 */
public class MobileLoginParams extends BaseParams {
    public final String account;
    public final String extra;

    public MobileLoginParams(GameInfo gameInfo, String account, String extra, AuthenticationCallback callback) {
        super(gameInfo, callback);
        this.account = account;
        this.extra = extra;
    }
}

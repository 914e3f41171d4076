package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * Verifying an account by SMS: the mobile to verify (verifyInfo) and whether a stored login
 * (true) or a fresh one (false) asked for it.
 */
public class MobileVerifyParams extends MobileParams {
    public final String verifyInfo;
    public final boolean fromRecord;

    public MobileVerifyParams(GameInfo gameInfo, String accountId, String verifyInfo, boolean fromRecord,
            AuthenticationCallback callback) {
        super(gameInfo, accountId, callback);
        this.verifyInfo = verifyInfo;
        this.fromRecord = fromRecord;
    }
}

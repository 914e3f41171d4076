package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

/**
 * The email (URS) login screen's launch: the account to fill in, its extra, and for a stored
 * record (fromRecord) the record's account token.
 */
public class UrsLoginParams extends BaseParams {
    public final String account;
    public final String extra;
    public final String accountToken;
    public final boolean fromRecord;

    public UrsLoginParams(GameInfo gameInfo, String account, String extra, String accountToken, boolean fromRecord,
            AuthenticationCallback callback) {
        super(gameInfo, callback);
        this.account = account;
        this.extra = extra;
        this.accountToken = accountToken;
        this.fromRecord = fromRecord;
    }
}

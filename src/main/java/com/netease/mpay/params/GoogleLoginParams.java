/*
 * The Google login launch: BaseParams plus three final flags, forceLogin, resetContacts and
 * resetPlus, each set once.
 */
package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

public class GoogleLoginParams extends BaseParams {
    public final boolean forceLogin;
    public final boolean resetContacts;
    public final boolean resetPlus;

    public GoogleLoginParams(GameInfo gameInfo, boolean forceLogin, boolean resetContacts, boolean resetPlus,
            AuthenticationCallback callback) {
        // The callback goes to BaseParams, whose buildResult reports a LoginResult to it when it
        // is non-null.
        super(gameInfo, callback);
        this.forceLogin = forceLogin;
        this.resetContacts = resetContacts;
        this.resetPlus = resetPlus;
    }
}

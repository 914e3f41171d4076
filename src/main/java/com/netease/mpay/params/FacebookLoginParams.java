/*
 * The Facebook login launch: BaseParams plus the query string and the forceLogin flag, both set
 * once.
 */
package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

public class FacebookLoginParams extends BaseParams {
    public final String query;
    public final boolean forceLogin;

    public FacebookLoginParams(GameInfo gameInfo, String query, boolean forceLogin, AuthenticationCallback callback) {
        // The callback may be null, and BaseParams.buildResult then skips it.
        super(gameInfo, callback);
        this.query = query;
        this.forceLogin = forceLogin;
    }
}

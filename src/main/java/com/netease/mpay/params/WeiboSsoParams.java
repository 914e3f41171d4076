/*
 * The Weibo SSO launch: BaseParams plus the app key and the redirect URI, both final.
 */
package com.netease.mpay.params;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.game.GameInfo;

public class WeiboSsoParams extends BaseParams {
    public final String appKey;
    public final String redirectUri;

    public WeiboSsoParams(GameInfo gameInfo, String appKey, String redirectUri, AuthenticationCallback callback) {
        // The callback is kept for BaseParams.buildResult, which may be given null.
        super(gameInfo, callback);
        this.appKey = appKey;
        this.redirectUri = redirectUri;
    }
}

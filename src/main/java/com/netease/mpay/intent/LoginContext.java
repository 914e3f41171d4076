/*
 * Holds the game and callback for a login and adds nothing, so its getters and buildResult work as
 * in BaseParams.
 */
package com.netease.mpay.intent;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.game.GameInfo;

/**
 * The codescanner's name for BaseParams.
 */
public class LoginContext extends BaseParams {
    public LoginContext(GameInfo gameInfo, AuthenticationCallback callback) {
        super(gameInfo, callback);
    }
}

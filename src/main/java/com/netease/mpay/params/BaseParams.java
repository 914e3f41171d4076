package com.netease.mpay.params;

import android.app.Activity;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.storage.LocalStore;

/**
 * What a screen of the SDK is launched with: the game and the caller's callback. ActivityLauncher
 * hands it to the screen through the Intent (intent.BaseArgs reads it back there).
 */
public class BaseParams {
    private final GameInfo gameInfo;
    public AuthenticationCallback callback;

    public BaseParams(GameInfo gameInfo, AuthenticationCallback callback) {
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getGameId() {
        return gameInfo.gameId;
    }

    public String getUserId() {
        return gameInfo.userId;
    }

    /**
     * Ends a login step: a login from the server is stored as this game's current account and
     * told to the callback; the result goes back unchanged to be delivered.
     */
    public Result buildResult(Activity activity, Result result) {
        if (result instanceof LoginSuccessResult) {
            new LocalStore(activity, getGameId()).saveLogin((LoginSuccessResult) result);
        }
        if (result instanceof LoginResult && callback != null) {
            callback.onLoginSuccess(new User((LoginResult) result));
        }
        return result;
    }
}

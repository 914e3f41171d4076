package com.netease.mpay.server.response;

import android.content.Context;

import org.json.JSONObject;

/**
 * One login type in the game's config: enabled or not, and the web page that replaces its screen
 * when set.
 */
public class LoginTypeConfig {
    public final int loginType;
    public final boolean enabled;
    public final String webLoginUrl;

    LoginTypeConfig(int loginType, JSONObject json) {
        this.loginType = loginType;
        enabled = json == null || json.optBoolean("enabled", true);
        webLoginUrl = json == null ? null : json.optString("web_login_url", null);
    }

    /**
     * The codescanner's name for GameConfigResponse.load.
     */
    public static GameConfigResponse getInstance(Context context, String gameId) {
        return GameConfigResponse.load(context, gameId);
    }
}

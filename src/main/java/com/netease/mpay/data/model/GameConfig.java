package com.netease.mpay.data.model;

import org.json.JSONObject;

/**
 * The game's settings from the login server that the screens read.
 */
public class GameConfig {
    public final boolean statisticsEnabled;
    public final String appId;

    public GameConfig(JSONObject json) {
        statisticsEnabled = json.optBoolean("statistics");
        appId = json.optString("app_id", null);
    }
}

package com.netease.mpay.storage.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account that logged in on this device, as stored and as the login server sends it. loggedIn
 * marks the game's current account; valid, that its token still stands.
 */
public class Account {
    public String uid;
    public String username;
    public String token;
    public int loginType;
    public String displayName;
    public String displayIcon;
    public String verifyMobile;
    public boolean loggedIn;
    public boolean valid;

    public static Account fromJson(JSONObject json) throws JSONException {
        Account account = new Account();
        account.uid = json.getString("uid");
        account.username = json.optString("username", account.uid);
        account.token = json.optString("token", null);
        account.loginType = json.getInt("type");
        account.displayName = json.optString("display_name", null);
        account.displayIcon = json.optString("display_icon", null);
        account.verifyMobile = json.optString("verify_mobile", null);
        account.valid = !TextUtils.isEmpty(account.token);
        return account;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("uid", uid).put("username", username).put("token", token).put("type", loginType)
                .put("display_name", displayName).put("display_icon", displayIcon).put("verify_mobile", verifyMobile);
    }

    /**
     * The mobile an SMS verification of this account goes to.
     */
    public String getVerifyInfo() {
        return verifyMobile;
    }

    /**
     * The user name, or with preferDisplayName the display name where there is one.
     */
    public String getDisplayName(boolean preferDisplayName) {
        return preferDisplayName && !TextUtils.isEmpty(displayName) ? displayName : username;
    }
}

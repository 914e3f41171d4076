package com.netease.mpay.server.response;

import android.text.TextUtils;

import com.netease.mpay.storage.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login server's answer to a login: the account, its session token, what must follow before
 * the login is done (an SMS verification, a password to set, the account being online elsewhere)
 * and this device's ids.
 */
public class LoginResponse {
    public final String accountId;
    public final String accountName;
    public final String sessionToken;
    public final boolean needPasswordReset;
    public final String deviceId;
    public final String deviceKey;
    private final JSONObject account;
    private final boolean setPassword;
    private final boolean onlineAccount;

    public LoginResponse(JSONObject answer) throws JSONException {
        account = answer.getJSONObject("account");
        accountId = account.getString("uid");
        accountName = account.optString("username", accountId);
        sessionToken = answer.getString("token");
        setPassword = answer.optBoolean("set_password");
        needPasswordReset = answer.optBoolean("password_reset");
        onlineAccount = answer.optBoolean("online_account");
        deviceId = answer.optString("device_id", null);
        deviceKey = answer.optString("device_key", null);
    }

    public boolean needsMobileVerify() {
        return !TextUtils.isEmpty(getVerifyInfo());
    }

    public boolean needsSetPassword() {
        return setPassword;
    }

    public boolean needsOnlineAccountCheck() {
        return onlineAccount;
    }

    /**
     * The mobile the account must be verified on, when the server asks for it.
     */
    public String getVerifyInfo() {
        return account.optString("verify_mobile", null);
    }

    public Account toAccount(String token) {
        try {
            Account result = Account.fromJson(account);
            result.token = token;
            result.loggedIn = result.valid = true;
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

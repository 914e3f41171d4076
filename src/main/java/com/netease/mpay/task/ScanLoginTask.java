package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.server.response.ScanLoginInfo;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a scanned login code with a stored account: the account's token vouches for it, and
 * the server answers with the token and the account the scanning client is logged in with.
 */
public class ScanLoginTask extends HttpTask {
    public interface Callback {
        void onLoginFailed(ErrorCode code, String message);

        void onLoginSuccess(String token, Account account);
    }

    private final Callback callback;

    public ScanLoginTask(Context context, String gameId, String gameVersion, String uid, ScanLoginInfo scanInfo, String loginCode,
            Callback callback) {
        super(context, gameId, "scan/login");
        this.callback = callback;
        Account account = new LocalStore(context, gameId).accountStore().getAccount(uid);
        form.put("game_version", gameVersion);
        form.put("uid", uid);
        form.put("token", account == null ? null : account.token);
        form.put("code", loginCode);
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        callback.onLoginSuccess(answer.getString("token"), Account.fromJson(answer.getJSONObject("account")));
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        callback.onLoginFailed(code, message);
    }
}

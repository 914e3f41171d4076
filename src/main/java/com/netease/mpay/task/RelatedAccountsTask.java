package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.server.response.AccountsResponse;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the login server which accounts have a mobile account's number as their mobile, with that
 * account's login; the callback gets an AccountsResponse.
 */
public class RelatedAccountsTask extends HttpTask {
    private final TaskCallback callback;

    public RelatedAccountsTask(Context context, String gameId, String accountId, String sessionToken, TaskCallback callback) {
        super(context, gameId, "accounts/related");
        this.callback = callback;
        form.put("uid", accountId);
        form.put("token", sessionToken);
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        callback.onSuccess(new AccountsResponse(answer));
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        callback.onFailure(code, message);
    }
}

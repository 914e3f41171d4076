/*
 * Posts an email to the login server's "mobiles/related" path. The parsed RelatedMobilesResponse,
 * or the error code and message, goes to one TaskCallback.
 */
package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.response.urslogin.RelatedMobilesResponse;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the mobiles bound to an email account; the callback gets a RelatedMobilesResponse.
 */
public class RelatedMobilesTask extends HttpTask {
    private final TaskCallback callback;

    public RelatedMobilesTask(Context context, String gameId, GameInfo gameInfo, String email, TaskCallback callback) {
        super(context, gameId, "mobiles/related");
        this.callback = callback;
        form.put("email", email);
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        // The answer is parsed before the callback runs. An answer without a "mobiles" array
        // throws JSONException here, and onSuccess is not called.
        callback.onSuccess(new RelatedMobilesResponse(answer));
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        callback.onFailure(code, message);
    }
}

/*
 * Posts the link type's enum name as the "type" field to the server's weblink path through
 * HttpTask's execute(), then hands the answer's "url" string to the callback's onSuccess on the
 * main thread.
 */
package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the login server for the address of one of its web pages; the callback gets the address.
 */
public class WebLinkTask extends HttpTask {
    public enum LinkType {
        WEB_LOGIN,
        ONLINE_ACCOUNT_INDEX,
        REGISTRATION
    }

    private final TaskCallback callback;

    public WebLinkTask(Context context, String gameId, LinkType type, TaskCallback callback) {
        super(context, gameId, "weblink");
        this.callback = callback;
        form.put("type", type.name());
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        // An answer without a "url" string throws JSONException, which HttpTask's execute() turns
        // into an ERR_SERVER failure for this callback.
        callback.onSuccess(answer.getString("url"));
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        callback.onFailure(code, message);
    }
}

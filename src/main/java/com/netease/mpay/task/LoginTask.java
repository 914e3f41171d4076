/*
 * Base for login requests: subclasses fill the form and path, and HttpTask runs the request. Each
 * answer is parsed into a LoginResponse and handed on with its session token. Only one receiver is
 * used, the Listener when set and otherwise the Callback, for both success and failure.
 */
package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login at the login server; its answer is a LoginResponse with the session token, told to a
 * Listener (the screens) or a Callback (the SDK's own steps).
 */
public abstract class LoginTask extends HttpTask {
    public interface Listener {
        void onFailure(ErrorCode code, String info);

        void onLoginSuccess(String token, LoginResponse response);
    }

    /**
     * Has the same two outcomes as Listener, but failure is named onLoginFailed.
     */
    public interface Callback {
        void onLoginFailed(ErrorCode code, String info);

        void onLoginSuccess(String token, LoginResponse response);
    }

    private final Listener listener;
    private final Callback callback;

    protected LoginTask(Context context, String gameId, String path, Listener listener, Callback callback) {
        super(context, gameId, path);
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        // Parsing comes first, so a JSONException from a missing account, uid or token leaves this
        // method before any receiver hears of success.
        LoginResponse response = new LoginResponse(answer);
        if (listener != null) {
            listener.onLoginSuccess(response.sessionToken, response);
        } else {
            callback.onLoginSuccess(response.sessionToken, response);
        }
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        if (listener != null) {
            listener.onFailure(code, message);
        } else {
            callback.onLoginFailed(code, message);
        }
    }
}

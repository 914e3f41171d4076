package com.netease.mpay.args;

import android.app.Activity;
import android.content.Intent;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.params.LoginSuccessResult;

/**
 * A login screen's launch params, read back from its Intent.
 */
public class LoginArgs extends BaseArgs {
    public LoginArgs(Intent intent) {
        super(intent);
    }

    /**
     * Stores the login, tells the caller's callback, and ends the screen with the result.
     */
    public void finishWithResult(Activity activity, LoginSuccessResult result) {
        params.buildResult(activity, result).deliver(activity);
    }
}

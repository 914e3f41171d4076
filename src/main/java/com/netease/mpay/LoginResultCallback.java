/*
 * Adapts a login task's callbacks to AuthLoginManager.finishLoginStep, using the activity, params,
 * request code and result callback captured at construction; handleLoginStep uses it for guest
 * login. Success wraps the session id and response in a LoginSuccessResult.
 */
package com.netease.mpay;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.core.error.ErrorCode;

class LoginResultCallback implements com.netease.mpay.task.LoginTask.Callback {
    final Activity activity;
    final com.netease.mpay.params.BaseParams loginParams;
    final Integer requestCode;
    final AuthLoginManager.ActivityResultCallback resultCallback;
    final AuthLoginManager manager;

    LoginResultCallback(AuthLoginManager manager, Activity activity, com.netease.mpay.params.BaseParams loginParams, Integer requestCode,
            AuthLoginManager.ActivityResultCallback resultCallback) {
        this.manager = manager;
        this.activity = activity;
        this.loginParams = loginParams;
        this.requestCode = requestCode;
        this.resultCallback = resultCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginFailed(ErrorCode errorCode, String errorMsg) {
        // Only errorMsg reaches the result; errorCode is dropped. Delivery still needs both
        // requestCode and resultCallback to be non-null.
        manager.finishLoginStep(activity, loginParams, new com.netease.mpay.params.LoginErrorResult(errorMsg, false), requestCode, resultCallback);
    }

    @Override
    public void onLoginSuccess(String sessionId, com.netease.mpay.server.response.LoginResponse responseData) {
        manager.finishLoginStep(activity, loginParams, new com.netease.mpay.params.LoginSuccessResult(
                sessionId, responseData), requestCode, resultCallback);
    }
}

/*
 * Handles the continue button of the online-account prompt shown by handleLoginResponse. It holds
 * the response state and, on click, finishes the login step at once with a LoginSuccessResult.
 * That is the same result OnlineAccountCallback produces, but no page is opened. Delivery still
 * needs both requestCode and resultCallback to be non-null.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryLoginClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final com.netease.mpay.params.BaseParams loginParams;
    final String sessionId;
    final com.netease.mpay.server.response.LoginResponse responseData;
    final Integer requestCode;
    final AuthLoginManager.ActivityResultCallback resultCallback;
    final AuthLoginManager manager;

    RetryLoginClickListener(AuthLoginManager manager, Activity activity, com.netease.mpay.params.BaseParams loginParams, String sessionId,
            com.netease.mpay.server.response.LoginResponse responseData, Integer requestCode, AuthLoginManager.ActivityResultCallback resultCallback) {
        this.manager = manager;
        this.activity = activity;
        this.loginParams = loginParams;
        this.sessionId = sessionId;
        this.responseData = responseData;
        this.requestCode = requestCode;
        this.resultCallback = resultCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.finishLoginStep(activity, loginParams, new com.netease.mpay.params.LoginSuccessResult(sessionId, responseData), requestCode, resultCallback);
    }
}

/*
 * Receives the result of an email login task. A failure shows the error and resets the panel's
 * dialog callback; a success finishes the login model with the token and server response.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.ActionDialog;

class EmailLoginListener implements LoginTask.Listener {

    final EmailLoginActivity owner;
    final ActionDialog.ActionDialogCallback callback;

    EmailLoginListener(EmailLoginActivity host, ActionDialog.ActionDialogCallback dialogCallback) {
        owner = host;
        callback = dialogCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFailure(ErrorCode code, String info) {
        owner.showError(code, info, null);
        // Only the failure path resets the dialog callback.
        callback.reset();
    }

    @Override
    public void onLoginSuccess(String token, LoginResponse response) {
        owner.accountModel.finishWithResult(owner.activity, new LoginSuccessResult(token, response));
    }
}

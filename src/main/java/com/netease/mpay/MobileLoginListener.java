/*
 * Receives the result of a mobile login. A failure shows the error and, except for ERR_RETRY, asks
 * the panel to refresh; a success finishes the login model with the token and response.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.EmailVerifyContract;

class MobileLoginListener implements LoginTask.Listener {

    final MobileVerifyActivity owner;
    final EmailVerifyContract.RefreshCallback callback;

    MobileLoginListener(MobileVerifyActivity host, EmailVerifyContract.RefreshCallback refreshCallback) {
        this.owner = host;
        this.callback = refreshCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFailure(ErrorCode code, String info) {
        owner.showError(code, info, null);
        // For ERR_RETRY only the error is shown and the panel is left as it is.
        if (code != ErrorCode.ERR_RETRY) {
            callback.refresh();
        }
    }

    @Override
    public void onLoginSuccess(String token, LoginResponse response) {
        owner.loginModel.finishWithResult(owner.activity, new LoginSuccessResult(token, response));
    }
}

package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.MobileSetPassParams;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.SetPasswordTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.AccountActionPage;
import com.netease.mpay.view.PasswordInputPage;

/**
 * The set-password screen (target MobileSetPassActivity) of an account whose login asked for a
 * password: AccountActionPage with PasswordInputPage, which checks the rules; the password goes to
 * the login server with the login's session token, and the login it answers ends the screen.
 */
public class MobileSetPassActivity extends ActivityController implements PasswordInputPage.PasswordCallback, LoginTask.Listener {
    LoginArgs loginModel;
    MobileSetPassParams params;

    public MobileSetPassActivity(FragmentActivity host) {
        super(host);
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        loginModel = new LoginArgs(intent);
        params = (MobileSetPassParams) loginModel.params;
        return loginModel;
    }

    @Override
    public LoginArgs getLoginModel() {
        return loginModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AccountActionPage(activity, this, params.accountName) {
            @Override
            public void onClose() {
                goBack();
            }

            @Override
            public void onBack() {
                close();
            }
        }.show();
    }

    @Override
    public void onPasswordConfirmed(String password) {
        new SetPasswordTask(activity, params.getGameId(), params.accountId, params.sessionToken, password, this).execute();
    }

    @Override
    public void onFailure(ErrorCode code, String info) {
        showError(code, info, null);
    }

    @Override
    public void onLoginSuccess(String token, LoginResponse response) {
        loginModel.finishWithResult(activity, new LoginSuccessResult(token, response));
    }
}

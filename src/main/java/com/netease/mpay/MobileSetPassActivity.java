package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.MobileSetPassParams;
import com.netease.mpay.server.response.AccountsResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.RelatedAccountsTask;
import com.netease.mpay.task.RelatedLoginTask;
import com.netease.mpay.task.SetPasswordTask;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.AccountActionPage;
import com.netease.mpay.view.AccountPageBase;
import com.netease.mpay.view.PasswordInputPage;
import com.netease.mpay.view.TwoSectionDialog;

/**
 * The set-password screen (target MobileSetPassActivity) of a mobile account whose login asked for
 * a password: first the choice of the accounts that have its number as their mobile, where there are
 * any, then AccountActionPage with PasswordInputPage, which checks the rules; the password goes to
 * the login server with the login's session token, and the login it answers ends the screen.
 */
public class MobileSetPassActivity extends ActivityController implements PasswordInputPage.PasswordCallback, AccountPageBase.PageListener,
        LoginTask.Listener {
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

    /**
     * Accounts that have this mobile as theirs are offered first (TwoSectionDialog): the mobile's
     * own account (the default row) goes on to its password, another is logged in to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RelatedAccountsTask(activity, params.getGameId(), params.accountId, params.sessionToken, new TaskCallback() {
            @Override
            public void onFailure(ErrorCode code, String message) {
                showPasswordPage();
            }

            @Override
            public void onSuccess(Object result) {
                AccountsResponse related = (AccountsResponse) result;
                if (related.items.isEmpty()) {
                    showPasswordPage();
                } else {
                    showChoice(related);
                }
            }
        }).execute();
    }

    void showChoice(AccountsResponse related) {
        new TwoSectionDialog(activity, this, params.accountName, true, related.help, related.items) {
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

    void showPasswordPage() {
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

    /**
     * The default row (null) keeps the mobile's account; another account is logged in to.
     */
    @Override
    public void onItemSelected(String accountId) {
        if (accountId == null) {
            showPasswordPage();
        } else {
            new RelatedLoginTask(activity, params.getGameId(), params.accountId, params.sessionToken, accountId, this).execute();
        }
    }

    @Override
    public void onIconBound(ImageView view, int loginType) {
        new LocalStore(activity, params.getGameId()).gameConfigs().get().getLoginType(loginType)
                .loadLogo(activity, params.getGameId(), view);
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

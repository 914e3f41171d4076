/*
 * Handles the TokenLoginTask result for the selected account's stored token. On success, the
 * manager processes the login response with the presenter's loginCallback in its LoginContext. On
 * failure, the token is invalidated in the store, the manager's error handling runs, and
 * VerifyLogoutCallback follows when it is dismissed.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.intent.LoginContext;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.core.error.ErrorCode;

class VerifyCallback implements LoginTask.Callback {
    final AccountSelectPresenter.ActionClickListener parent;

    VerifyCallback(AccountSelectPresenter.ActionClickListener parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginFailed(ErrorCode code, String errorMessage) {
        // Invalidates the token in the store before any error is shown, whatever the error code;
        // the entry is keyed by the account's uid and the game version.
        parent.presenter.store.accountStore().invalidateToken(parent.presenter.selectedAccount.uid, parent.presenter.params.getGameVersion());
        AuthLoginManager.getInstance().notifyErrorCode(parent.presenter.activity, new LoginContext(parent.presenter.params.getGameInfo(), parent.presenter.loginCallback),
                code, parent.presenter.selectedAccount, null, null,
                new VerifyLogoutCallback(this, code, errorMessage));
    }

    @Override
    public void onLoginSuccess(String token, LoginResponse data) {
        AuthLoginManager.getInstance().handleLoginResponse(parent.presenter.activity, new LoginContext(parent.presenter.params.getGameInfo(), parent.presenter.loginCallback),
                token, data, null, null, null);
    }
}

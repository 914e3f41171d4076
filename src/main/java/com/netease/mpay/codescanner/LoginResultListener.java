/*
 * Receives the ScanLoginTask outcome for AccountSelectPresenter. A failure goes to
 * handleLoginFailure for error handling and a possible retry. A success shows a welcome notice,
 * then delivers a LoginResult with the token and account.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.WelcomeNotice;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.task.ScanLoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.RIdentifier;

class LoginResultListener implements ScanLoginTask.Callback {
    final AccountSelectPresenter owner;

    LoginResultListener(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginFailed(ErrorCode code, String errMsg) {
        owner.handleLoginFailure(code, errMsg);
    }

    @Override
    public void onLoginSuccess(String token, Account account) {
        // The welcome template is filled with the game name from the scanned info.
        String welcome = String.format(owner.resources.getString(RIdentifier.StringRes.loginScancodeLoginSuccessWelcomeBackTemplate), owner.params.scanInfo.gameName);
        new WelcomeNotice(owner.activity, owner.params.getGameId(), account.username, account.loginType, owner.params.getGameVersion()).show(account.displayName, account.displayIcon, welcome);
        new LoginResult(token, account).deliver(owner.activity);
    }
}

/*
 * Shared result handler for logins started from the account-selection screen. On success it
 * reloads the account list, finds the stored account that matches the returned user, shows it as
 * selected and starts the scan login. All other events do nothing.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;
import com.netease.mpay.intent.ErrorResult;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.widget.RIdentifier;

class LoginCallback implements AuthenticationCallback {
    final AccountSelectPresenter owner;

    LoginCallback(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDialogFinish() {

    }

    @Override
    public void onLoginSuccess(User user) {
        // Reloads from the store so that an account saved by the login flow is included.
        owner.accountList = owner.store.accountStore().loadAccountList();
        owner.selectedAccount = null;
        for (Account candidate : owner.accountList.accounts) {
            // A match needs both the same login type and an equal, non-null token. The loop does
            // not stop at a match, so if several accounts match, the last one wins.
            if ((candidate.loginType == user.type) && ((candidate.token != null) && candidate.token.equals(user.token))) {
                owner.selectedAccount = candidate;
            }
        }
        // With no match, the screen ends with an ErrorResult instead of falling back to another
        // account.
        if (owner.selectedAccount == null) {
            new ErrorResult(owner.activity.getResources().getString(RIdentifier.StringRes.scancodeErrLoginNoUser), false).deliver(owner.activity);
            return;
        }
        owner.setSelectedAccount(owner.selectedAccount);
        owner.requestLogin(owner.selectedAccount.uid, owner.params.scanInfo);
    }

    @Override
    public void onEnterGame(String playerId, String extData) {

    }

    @Override
    public void onGuestBindSuccess(User user) {

    }

    @Override
    public void onLogout(String message) {

    }
}

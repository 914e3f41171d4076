/*
 * Authentication callback for the login started from the payment screen's no-account dialog. Only
 * a successful login is acted on; every other event is ignored.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;

class LoginAuthCallback implements AuthenticationCallback {
    final LoginDialogClickListener owner;

    LoginAuthCallback(LoginDialogClickListener owner) {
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
        // owner.owner is the PaymentScannerPresenter. checkPayment opens a new LocalStore, so it
        // sees the token the login just stored.
        owner.owner.checkPayment();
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

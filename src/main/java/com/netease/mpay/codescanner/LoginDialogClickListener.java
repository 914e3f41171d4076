/*
 * OK handler for the payment screen's no-account dialog. It launches the simple login with the
 * value 2, the same code PaymentScannerPresenter.onActivityResult checks, and a LoginAuthCallback
 * that reruns checkPayment on success.
 */
package com.netease.mpay.codescanner;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final PaymentScannerPresenter owner;

    LoginDialogClickListener(PaymentScannerPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AuthLoginManager.getInstance().launchSimpleLogin(owner.activity, owner.params.getGameInfo(), true, new LoginAuthCallback(this), 2);
    }
}

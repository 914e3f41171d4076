/*
 * OK handler of the logout confirm dialog. It logs in again through loginWithAccount with the
 * current selectedAccount, whose token LogoutCallback has just cleared.
 */
package com.netease.mpay.codescanner;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final AccountSelectPresenter owner;

    RetryDialogClickListener(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loginWithAccount(owner.selectedAccount);
    }
}

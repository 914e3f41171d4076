/*
 * Cancel handler of the logout retry dialog. It forgets the logged-out account and ends the screen
 * with FinishResult instead of retrying.
 */
package com.netease.mpay.codescanner;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;
import com.netease.mpay.intent.FinishResult;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final AccountSelectPresenter owner;

    LogoutCancelListener(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.logoutAccount = null;
        new FinishResult().deliver(owner.activity);
    }
}

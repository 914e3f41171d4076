/*
 * Handles the "log in with another account" link. It starts the simple login flow for the scanned
 * game, passing true as the third argument, and reports to the presenter's shared loginCallback,
 * which selects the new account and continues the scan login.
 */
package com.netease.mpay.codescanner;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.widget.ResourceCompat;

class AddAccountClickListener extends ResourceCompat.SafeClickListener {
    final AccountSelectPresenter owner;

    AddAccountClickListener(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        AuthLoginManager.getInstance().launchSimpleLogin(owner.activity, owner.params.getGameInfo(), true, owner.loginCallback, null);
    }
}

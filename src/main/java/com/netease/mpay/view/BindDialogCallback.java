/*
 * Supplies AccountSwitchDialog's action page with its texts and actions. Hints and the button
 * label come from string resources, and the account hint is formatted with the host's name for
 * account type 1. Login, register and switch requests go to the dialog's AccountSwitchHost.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

class BindDialogCallback implements ActionDialog.ActionDialogHost {
    final AccountSwitchDialog owner;

    BindDialogCallback(AccountSwitchDialog o) {
        owner = o;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountHint() {
        return owner.activity.getString(RIdentifier.StringRes.ursLoginBindTemplate, owner.host.getAccountName(1));
    }

    @Override
    public void login(String username, String password, ActionDialog.ActionDialogCallback callback) {
        owner.host.verifyAccount(username, password, callback);
    }

    @Override
    public String getPasswordHint() {
        return owner.activity.getString(RIdentifier.StringRes.loginInputLoginPassword);
    }

    @Override
    public String getButtonText() {
        return owner.activity.getString(RIdentifier.StringRes.ursLoginBind);
    }

    @Override
    public void onRegister() {
        owner.host.onAddAccount();
    }

    /**
     * Switching to another login cancels the whole flow through the host.
     */
    @Override
    public void onSwitchLogin() {
        owner.host.onCancel();
    }
}

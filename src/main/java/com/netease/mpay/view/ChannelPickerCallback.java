/*
 * Supplies an ActionDialog with its strings and actions: hints and button text come from the
 * owner's activity resources, while login, register and switch-login are forwarded to the owner's
 * host. Every method that uses the host casts it to UserListView.UserListCallback, so the host
 * must be one.
 */
package com.netease.mpay.view;

import com.netease.mpay.widget.RIdentifier;

class ChannelPickerCallback implements ActionDialog.ActionDialogHost {

    final UserListView owner;

    ChannelPickerCallback(final UserListView owner) {
        this.owner = owner;
    }

    @Override
    public String getAccountHint() {
        // The account hint is formatted with the host's user name at index 1.
        return owner.activity.getString(RIdentifier.StringRes.accountInputHint, ((UserListView.UserListCallback)owner.host).getUserNameAt(1));
    }

    @Override
    public void login(String text, String buttonText, ActionDialog.ActionDialogCallback callback) {
        ((UserListView.UserListCallback)owner.host).showDialog(text, buttonText, callback);
    }

    @Override
    public String getPasswordHint() {
        return owner.activity.getString(RIdentifier.StringRes.loginInputLoginPassword);
    }

    @Override
    public String getButtonText() {
        return owner.activity.getString(RIdentifier.StringRes.login);
    }

    @Override
    public void onRegister() {
        ((UserListView.UserListCallback)owner.host).onMoreChannel();
    }

    @Override
    public void onSwitchLogin() {
        ((UserListView.UserListCallback)owner.host).onNoUserLogin();
    }
}

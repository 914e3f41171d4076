package com.netease.mpay.view;

import com.netease.mpay.widget.RIdentifier;

/**
 * Every host call casts owner.host to UserListCallback; a host of another type throws
 * ClassCastException.
 */
class ChannelPickerCallback implements ActionDialog.ActionDialogHost {

    final UserListView owner;

    ChannelPickerCallback(final UserListView owner) {
        this.owner = owner;
    }

    @Override
    public String getTitle() {
        // The title is built from the user name at index 1, not index 0.
        return owner.activity.getString(RIdentifier.StringRes.accountInputHint, ((UserListView.UserListCallback)owner.host).getUserNameAt(1));
    }

    @Override
    public void showDialog(String text, String buttonText, ActionDialog.ActionDialogCallback callback) {
        ((UserListView.UserListCallback)owner.host).showDialog(text, buttonText, callback);
    }

    @Override
    public String getPositiveText() {
        return owner.activity.getString(RIdentifier.StringRes.loginInputLoginPassword);
    }

    @Override
    public String getNegativeText() {
        return owner.activity.getString(RIdentifier.StringRes.login);
    }

    @Override
    public void onMoreChannel() {
        ((UserListView.UserListCallback)owner.host).onMoreChannel();
    }

    @Override
    public void onNoUserLogin() {
        ((UserListView.UserListCallback)owner.host).onNoUserLogin();
    }
}

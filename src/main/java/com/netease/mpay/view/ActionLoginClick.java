package com.netease.mpay.view;

import android.view.View;

import com.netease.mpay.widget.ResourceCompat;

/**
 * The URS form's button and the password's action key: hands the account and password to the
 * host. A failed login resets the form through this callback, which clears the password.
 */
class ActionLoginClick extends ResourceCompat.SafeClickListener implements ActionDialog.ActionDialogCallback {
    final ActionDialog OWNER;

    ActionLoginClick(ActionDialog owner) {
        OWNER = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        ((ActionDialog.ActionDialogHost) OWNER.host).login(OWNER.accountField.getInputText(),
                OWNER.passwordField.getInputText(), this);
    }

    @Override
    public void reset() {
        OWNER.passwordField.clear();
    }
}

package com.netease.mpay.view;

import android.view.View;

import com.netease.mpay.widget.ResourceCompat;

/**
 * The URS form's register entry, or its switch entry, forwarded to the host.
 */
class ActionLinkClick extends ResourceCompat.SafeClickListener {
    final ActionDialog OWNER;
    final boolean register;

    ActionLinkClick(ActionDialog owner, boolean register) {
        OWNER = owner;
        this.register = register;
    }

    @Override
    protected void onSafeClick(View v) {
        if (register) {
            ((ActionDialog.ActionDialogHost) OWNER.host).onRegister();
        } else {
            ((ActionDialog.ActionDialogHost) OWNER.host).onSwitchLogin();
        }
    }
}

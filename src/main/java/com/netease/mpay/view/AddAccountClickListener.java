/*
 * Handler for the list dialog's other-channel link. It asks the dialog's host, as an
 * AccountListHost, to confirm, which in AccountSwitchDialog's flow opens the action dialog or the
 * grid.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class AddAccountClickListener extends ResourceCompat.SafeClickListener {
    final AccountListDialog dialog;

    AddAccountClickListener(AccountListDialog d) {
        dialog = d;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((AccountListDialog.AccountListHost) dialog.host).onConfirm();
    }
}

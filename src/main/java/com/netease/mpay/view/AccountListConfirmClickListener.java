/*
 * Confirm-button handler for AccountListDialog. It passes the full number held in the dialog's
 * panel to the dialog's host, cast to AccountListHost, as the chosen account.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class AccountListConfirmClickListener extends ResourceCompat.SafeClickListener {
    final AccountListDialog dialog;

    AccountListConfirmClickListener(AccountListDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((AccountListDialog.AccountListHost) dialog.host).onAccountSelected(dialog.listPanel.getFullNumber());
    }
}

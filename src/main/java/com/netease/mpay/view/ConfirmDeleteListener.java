/*
 * Carries out a confirmed account deletion. It removes the row at the owner's position from the
 * drop list and, if the removed account was the selected one, rebinds the selected view to the new
 * first row. It then dismisses the list and reports the removal to the host.
 */
package com.netease.mpay.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.LoginAccount;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener owner;

    ConfirmDeleteListener(DeleteConfirmClickListener deleteConfirmClickListener) {
        this.owner = deleteConfirmClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AccountDropView.AccountItem accountItem = (AccountDropView.AccountItem) this.owner.parent.dropView.listWindow.removeItem(this.owner.position);
        // If removeItem returns null, or an item whose account is null, the method stops here
        // without dismissing the list or telling the host.
        if (accountItem != null && accountItem.account != null) {
            LoginAccount account = this.owner.parent.dropView.selectedItemView.getAccount();
            // Accounts are matched by id through TextUtils.equals, so two null ids also count as
            // equal.
            if (account != null && TextUtils.equals(account.id, accountItem.account.id)) {
                // After the removal, index 0 holds the next row. If it is null or has no account,
                // the selected view keeps showing the deleted account.
                AccountDropView.AccountItem accountItem2 = (AccountDropView.AccountItem) this.owner.parent.dropView.listWindow.getItem(0);
                if (accountItem2 != null && accountItem2.account != null) {
                    this.owner.parent.dropView.selectedItemView.bind(accountItem2.account, accountItem2.selected);
                }
            }
            this.owner.parent.dropView.listWindow.dismiss();
            ((AccountDropView.DropCallback) this.owner.parent.dropView.host).onAccountRemoved(accountItem.account);
        }
    }
}

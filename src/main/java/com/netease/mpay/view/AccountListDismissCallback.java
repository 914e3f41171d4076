package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Keeps the owner's expanded state in step when the account popup closes.
 */
class AccountListDismissCallback implements DropListPopup.DismissCallback {
    final AccountDropView owner;

    AccountListDismissCallback(AccountDropView accountDropView) {
        this.owner = accountDropView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismissed() {
        this.owner.setPanelVisible(false);
    }
}

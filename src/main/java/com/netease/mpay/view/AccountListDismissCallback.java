package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Hides the owner's panel once the account popup is showing; collapsing shows it again.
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

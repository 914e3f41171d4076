package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Hides the owner's panel once the account popup is showing; collapsing shows it again.
 */
class AccountListShownCallback implements DropListPopup.ShownCallback {
    final AccountDropView owner;

    AccountListShownCallback(AccountDropView accountDropView) {
        this.owner = accountDropView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onShown() {
        this.owner.setPanelVisible(false);
    }
}

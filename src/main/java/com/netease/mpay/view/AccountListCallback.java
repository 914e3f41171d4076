package com.netease.mpay.view;

import android.support.annotation.Nullable;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;

import java.util.ArrayList;

/**
 * Serves the list page. It holds the filtered accounts captured when show() ran.
 */
class AccountListCallback implements AccountListDialog.AccountListHost {
    final AccountSwitchDialog owner;
    final ArrayList accounts;

    AccountListCallback(AccountSwitchDialog o, ArrayList a) {
        owner = o;
        accounts = a;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public ArrayList getAccounts() {
        // This asks the host on each call, whereas getSelectableAccounts returns the filtered
        // snapshot.
        return owner.host.getSelectableAccounts();
    }

    @Override
    public void onAccountSelected(String account) {
        owner.host.selectAccount(account);
    }

    @Override
    public ArrayList getSelectableAccounts() {
        return accounts;
    }

    @Override
    public void onConfirm() {
        // This is the same rule as the startup choice in show(). A lone type-1 account opens the
        // action dialog, and anything else opens the grid, with a close button in both cases.
        if (null != accounts && 1 == accounts.size() && 1 == ((AccountInfo) accounts.get(0)).type) {
            owner.showActionDialog(true);
        } else {
            owner.showGridPage(true);
        }
    }
}

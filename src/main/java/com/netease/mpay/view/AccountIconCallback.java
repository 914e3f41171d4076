/*
 * Adapts an AccountSwitchDialog to the grid page's GridCallback. The grid reads the account list
 * given at construction, and removals and icon loads are passed on to the dialog's
 * AccountSwitchHost.
 */
package com.netease.mpay.view;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;

import java.util.ArrayList;

class AccountIconCallback implements AccountGridView.GridCallback {
    final AccountSwitchDialog owner;
    final ArrayList accounts;

    AccountIconCallback(AccountSwitchDialog o, ArrayList a) {
        owner = o;
        accounts = a;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public ArrayList getAccounts() {
        return accounts;
    }

    @Override
    public void onItemSelected(int type) {
        // The value the grid reports as type is handed to the host as the position to remove.
        owner.host.removeAccount(type);

    }

    @Override
    public void loadImage(ImageView imageView, AccountInfo accountInfo) {
        owner.host.loadAccountIcon(imageView, accountInfo);
    }
}

/*
 * Binds rows of the account drop-down. For each Account row the adapter fills, it passes the row
 * view and account to AccountSelectPresenter.bindAccountItem, which sets the name, the login-type
 * logo and the type text.
 */
package com.netease.mpay.codescanner;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.widget.ListAdapters;

class AccountItemCallback implements ListAdapters.ListDataAdapter.ItemBinder<Account> {
    final AccountSelectPresenter owner;

    AccountItemCallback(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(View convertView, Account data, int position) {
        owner.bindAccountItem(convertView, data);
    }
}

/*
 * Adapts AccountListPage rows for ListAdapters. bind casts each item to AccountRow, and bindRow
 * passes it to the page's bindItem with login type 7 for the default row and 1 for an account row.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ListAdapters;
import com.netease.mpay.widget.RIdentifier;

class AccountRowBinder implements ListAdapters.ListDataAdapter.ItemBinder {
    final AccountListPage page;

    AccountRowBinder(AccountListPage accountListPage) {
        this.page = accountListPage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bindRow(View view, AccountListPage.AccountRow accountRow, int position) {
        // Hidden here first; bindItem below hides it again because hideDot is true.
        view.findViewById(RIdentifier.f.aw).setVisibility(View.GONE);
        if (accountRow.defaultAccount != null) {
            // The default row passes a null accountId, so a click on it reports null to
            // onItemSelected; its check follows isDefault.
            this.page.bindItem(view, 7, accountRow.defaultAccount.name, accountRow.defaultAccount.isDefault, null, true);
        } else {
            // Account rows are never checked and report account.value as their id.
            this.page.bindItem(view, 1, accountRow.account.name, false, accountRow.account.value, true);
        }
    }

    @Override
    public void bind(View view, Object item, int position) {
        bindRow(view, (AccountListPage.AccountRow) item, position);
    }
}

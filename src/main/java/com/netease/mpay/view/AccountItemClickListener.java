/*
 * Handles a click on one saved-account row in the drop list. It binds that row's account and
 * selected flag into the owner's selected-item view, then collapses the drop view.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class AccountItemClickListener extends ResourceCompat.SafeClickListener {
    final SavedAccountAdapter adapter;
    final AccountDropView.AccountItem item;

    AccountItemClickListener(SavedAccountAdapter savedAccountAdapter, AccountDropView.AccountItem accountItem) {
        this.adapter = savedAccountAdapter;
        this.item = accountItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        // The selection is bound before the list collapses.
        adapter.owner.selectedItemView.bind(this.item.account, this.item.selected);
        // This is the same static collapse call that SavedAccountAdapter.onDismiss makes with the
        // owner.
        AccountDropView.setExpanded(adapter.owner, false);
    }
}

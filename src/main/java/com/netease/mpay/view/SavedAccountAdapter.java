/*
 * Drop-down of saved accounts for an AccountDropView. bindAccount renders each item as one of two
 * kinds: the add-account entry, whose three controls share one AddItemClickListener and whose row
 * is not clickable, or an account row filled by an AccountItemHolder, where a click selects the
 * account. Dismissing the popup collapses the owner and refreshes its selected view.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

class SavedAccountAdapter extends DropListPopup {
    final AccountDropView owner;

    SavedAccountAdapter(AccountDropView accountDropView, ArrayList list, int layoutRes, int listViewId, int selectionMode, int itemHeightRes, int dividerRes, int maxVisibleItems, int widthRes, View anchorView, int offsetXRes, int offsetYRes, int shadowViewId) {
        // All layout, offset and shadow arguments go to DropListPopup unchanged.
        super(list, layoutRes, listViewId, selectionMode, itemHeightRes, dividerRes, maxVisibleItems, widthRes, anchorView, offsetXRes, offsetYRes, shadowViewId);
        this.owner = accountDropView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Closing the popup collapses the owner, which shows its panel again. The selected view is
     * refreshed only when one exists.
     */
    @Override
    public void onDismiss() {
        AccountDropView.setExpanded(this.owner, false);
        if (this.owner.selectedItemView != null) {
            this.owner.selectedItemView.refresh();
        }
    }

    @Override
    public void bindItem(View view, Object item, int position) {
        bindAccount(view, (AccountDropView.AccountItem) item, position);
    }

    public void bindAccount(View view, AccountDropView.AccountItem item, int index) {
        // A null item leaves the row as it was.
        if (item != null) {
            View accountView = view.findViewById(RIdentifier.f.bW);
            View addView = view.findViewById(RIdentifier.f.bX);
            if (item.isAddItem()) {
                accountView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
                AddItemClickListener addItemClickListener = new AddItemClickListener(this);
                addView.findViewById(RIdentifier.f.m).setOnClickListener(addItemClickListener);
                addView.findViewById(RIdentifier.f.n).setOnClickListener(addItemClickListener);
                addView.findViewById(RIdentifier.f.o).setOnClickListener(addItemClickListener);
                // The row's own click is switched off and its listener cleared, so an account-row
                // listener left on this view cannot fire for the add entry.
                view.setClickable(false);
                view.setOnClickListener(null);
                return;
            }
            // The holder binds the account and its selected flag into accountView, and index
            // reaches showSwitch as given.
            owner.new AccountItemHolder(accountView, item.account, item.selected).showSwitch(index);
            addView.setVisibility(View.GONE);
            accountView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new AccountItemClickListener(this, item));
        }
    }
}

/*
 * Handles the add-account entry in the saved-account drop list. It hides the owner's panel, then
 * asks the host, cast to DropCallback, to add an account.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class AddItemClickListener extends ResourceCompat.SafeClickListener {
    final SavedAccountAdapter adapter;

    AddItemClickListener(SavedAccountAdapter savedAccountAdapter) {
        this.adapter = savedAccountAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        adapter.owner.setPanelVisible(false);
        ((AccountDropView.DropCallback) adapter.owner.host).onAddAccount();
    }
}

/*
 * Asks for confirmation before a saved account is deleted. A click shows a dialog through the drop
 * view: ConfirmDeleteListener performs the removal and CancelDeleteListener does nothing.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

class DeleteConfirmClickListener extends ResourceCompat.SafeClickListener {
    final AccountDropView.AccountItemHolder parent;
    /**
     * Index of the row in the drop list; ConfirmDeleteListener removes the item at this index, so
     * it must still point at that row when the dialog is confirmed.
     */
    final int position;

    DeleteConfirmClickListener(AccountDropView.AccountItemHolder accountItemHolder, int position) {
        this.parent = accountItemHolder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        this.parent.dropView.showDialog(
                this.parent.dropView.activity.getString(RIdentifier.h.dz),
                this.parent.dropView.activity.getString(RIdentifier.h.l),
                new ConfirmDeleteListener(this),
                this.parent.dropView.activity.getString(RIdentifier.h.i),
                new CancelDeleteListener(this),
                true);
    }
}

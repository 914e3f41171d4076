/*
 * Negative-button handler for the delete-account dialog; onClick does nothing, so cancelling
 * leaves the account list as it was.
 */
package com.netease.mpay.view;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener owner;

    CancelDeleteListener(DeleteConfirmClickListener deleteConfirmClickListener) {
        this.owner = deleteConfirmClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}

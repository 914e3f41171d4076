package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

/**
 * The confirm button selects the account that the panel's full number names.
 */
class ConfirmClickListener2 extends ResourceCompat.SafeClickListener {
    final AccountListDialog dialog;

    ConfirmClickListener2(AccountListDialog d) {
        dialog = d;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This reads listPanel, so the click works only after bindContent has created the panel.
     */
    @Override
    protected void onSafeClick(View v) {
        ((AccountListDialog.AccountListHost) dialog.host).onAccountSelected(dialog.listPanel.getFullNumber());
    }
}

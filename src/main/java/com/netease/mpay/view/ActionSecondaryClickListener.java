/*
 * Calls the host's onConfirm, with no entered code, when the ActionPage's dt control is clicked.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ActionSecondaryClickListener extends ResourceCompat.SafeClickListener {
    final ActionPage owner;

    ActionSecondaryClickListener(ActionPage actionPage) {
        this.owner = actionPage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        ((ActionPage.ActionPageListener) this.owner.host).onConfirm();
    }
}

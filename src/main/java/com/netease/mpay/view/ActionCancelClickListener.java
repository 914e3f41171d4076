/*
 * Forwards a click on the ActionPage's cancel control to the host's onCancel.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ActionCancelClickListener extends ResourceCompat.SafeClickListener {
    /**
     * The page's host must implement ActionPageListener, or the cast on click throws.
     */
    final ActionPage owner;

    ActionCancelClickListener(ActionPage actionPage) {
        this.owner = actionPage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        ((ActionPage.ActionPageListener) this.owner.host).onCancel();
    }
}

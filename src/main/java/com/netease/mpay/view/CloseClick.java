/*
 * Forwards a click on a page's goBack view to that page's onClose; BasePage.setupCloseButton
 * attaches a new one on each call.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class CloseClick extends ResourceCompat.SafeClickListener {
    final BasePage OWNER;

    CloseClick(BasePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        OWNER.onClose();
    }
}

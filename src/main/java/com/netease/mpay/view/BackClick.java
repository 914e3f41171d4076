/*
 * Forwards a click on a page's back view to that page's onBack; BasePage attaches a new one each
 * time setupBackButton runs.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class BackClick extends ResourceCompat.SafeClickListener {
    final BasePage OWNER;

    BackClick(BasePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        OWNER.onBack();
    }
}

/*
 * Sends a tap on the assist view of ResendCodePage to the host's onBack, whether or not the host
 * has a phone or is secure.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ServiceClick extends ResourceCompat.SafeClickListener {
    final ResendCodePage OWNER;

    ServiceClick(ResendCodePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((ResendCodePage.ResendActions) OWNER.host).onBack();
    }
}

/*
 * Sends a tap on the privacy-rule text of ResendCodePage to the host's onContact; that text is
 * wired only when the host is not secure.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ContactClick extends ResourceCompat.SafeClickListener {
    final ResendCodePage OWNER;

    ContactClick(ResendCodePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((ResendCodePage.ResendActions) OWNER.host).onContact();
    }
}

/*
 * Sends a tap on the pass-login entry of ResendCodePage to the host's onSupportCall; that entry is
 * wired only when the host has no phone.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class SupportCallClick extends ResourceCompat.SafeClickListener {
    final ResendCodePage OWNER;

    SupportCallClick(ResendCodePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((ResendCodePage.ResendActions) OWNER.host).onSupportCall();
    }
}

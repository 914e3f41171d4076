/*
 * Sends a tap on the service-rule text of ResendCodePage to the host's onFaq; that text is wired
 * only when the host is not secure.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class FaqClick extends ResourceCompat.SafeClickListener {
    final ResendCodePage OWNER;

    FaqClick(ResendCodePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((ResendCodePage.ResendActions) OWNER.host).onFaq();
    }
}

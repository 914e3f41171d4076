/*
 * Handles a tap on the send-again text by asking the page to request a new code, which registers a
 * fresh VerifyCallback with the host.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class CountdownResendClick extends ResourceCompat.SafeClickListener {
    final ResendCodePage.CountdownView COUNTDOWN_VIEW;
    final ResendCodePage OWNER;

    CountdownResendClick(ResendCodePage.CountdownView view, ResendCodePage owner) {
        COUNTDOWN_VIEW = view;
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        OWNER.requestCode();
    }
}

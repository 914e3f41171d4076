package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

/**
 * Click on the send button; registers a new CodeResendListener with the host through requestCode.
 */
class SendCodeClick extends ResourceCompat.SafeClickListener {
    final VerifyPage OWNER;

    SendCodeClick(VerifyPage owner) {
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

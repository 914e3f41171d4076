/*
 * Hands the code field's current text to the host's onSubmit with no check here, so an empty or
 * partial code also reaches the host.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class SubmitClick extends ResourceCompat.SafeClickListener {
    final VerifyPage OWNER;

    SubmitClick(VerifyPage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((VerifyPage.VerifyPageCallback) OWNER.host).onSubmit(OWNER.codeInput.getInputText());
    }
}

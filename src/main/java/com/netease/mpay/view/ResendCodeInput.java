/*
 * Code input for ResendCodePage: a full code goes to the host's onSubmit, and an incomplete one
 * shows the enter-captcha message.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

class ResendCodeInput extends CodeInputBase {
    final ResendCodePage OWNER;

    ResendCodeInput(ResendCodePage owner, View shell) {
        super(shell);
        // Assigned after super(shell), whose reset() only clears the cells and the text and calls
        // neither onSubmit nor onIncomplete.
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSubmit(String code) {
        ((ResendCodePage.ResendActions) OWNER.host).onSubmit(code);
    }

    @Override
    public void onIncomplete() {
        OWNER.showMessage(OWNER.activity.getString(RIdentifier.string.loginInputCaptcha));
    }
}

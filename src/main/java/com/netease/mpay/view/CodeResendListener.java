/*
 * Step listener registered by VerifyPage.requestCode; when the host reports the request as
 * verified, it starts the send button countdown on the page's code widget.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

class CodeResendListener implements ResendCodePage.ResendStepListener {
    final VerifyPage OWNER;

    CodeResendListener(VerifyPage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVerified() {
        OWNER.codeInput.startCountdown(OWNER.activity);
    }

    @Override
    public void onFailed() {

    }
}

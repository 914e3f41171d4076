/*
 * Step listener registered by ResendCodePage.requestCode: a verified request starts the countdown
 * and opens the soft keyboard on the code field, and a failed one shows the send-again text.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class VerifyCallback implements ResendCodePage.ResendStepListener {
    final ResendCodePage OWNER;

    VerifyCallback(ResendCodePage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVerified() {
        OWNER.countdown.showCounting();
        ResourceCompat.showSoftInput(OWNER.activity, OWNER.codeInput.getInput());
    }

    @Override
    public void onFailed() {
        OWNER.countdown.showResend();
    }
}

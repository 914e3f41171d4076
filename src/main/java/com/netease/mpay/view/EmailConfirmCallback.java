/*
 * After the SMS code is sent, confirms the email-verify dialog with the contract's email text,
 * which it reaches through the MobileBindCallback that created it.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

class EmailConfirmCallback implements EmailVerifyContract.ConfirmCallback {
    final MobileBindCallback outer;

    EmailConfirmCallback(MobileBindCallback c) {
        outer = c;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSmsSent() {
        outer.outer.contract.dialog.confirm(outer.outer.contract.emailText);
    }
}

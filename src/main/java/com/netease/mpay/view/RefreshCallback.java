/*
 * Refreshes the email-verify dialog by hiding it and then showing it again, reaching it through
 * the holder's contract.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

class RefreshCallback implements EmailVerifyContract.RefreshCallback {
    final EmailVerifyContract.RefreshHolder outer;

    RefreshCallback(EmailVerifyContract.RefreshHolder h) {
        outer = h;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refresh() {
        outer.contract.dialog.hide();
        outer.contract.dialog.show();
    }
}

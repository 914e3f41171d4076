/*
 * Button handler for the guest-payment notice shown by PaymentScannerPresenter.checkPayment.
 * Whichever button is pressed, it ends the screen with FinishResult through openResultPage.
 */
package com.netease.mpay.codescanner;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class GuestNoticeClickListener implements DialogInterface.OnClickListener {
    final PaymentScannerPresenter owner;

    GuestNoticeClickListener(PaymentScannerPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openResultPage();
    }

}

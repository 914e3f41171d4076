package com.netease.mpay.codescanner;

import android.content.DialogInterface;

import com.netease.mpay.intent.CancelResult;

/**
 * Cancel button of the login-to-pay prompt: the payment ends as cancelled.
 */
class LoginCancelClickListener implements DialogInterface.OnClickListener {
    final PaymentScannerPresenter owner;

    LoginCancelClickListener(PaymentScannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CancelResult().deliver(owner.activity);
    }
}

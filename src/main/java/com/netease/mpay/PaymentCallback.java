package com.netease.mpay;

/**
 * Told how a payment (codescanner.ScanPayment.pay) ended: status 1 is a failure, any other a
 * payment made.
 */
public interface PaymentCallback {
    void onFinish(int status, PaymentResult result);
}

package com.netease.mpay.codescanner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.PaymentCallback;
import com.netease.mpay.PaymentResult;
import com.netease.mpay.storage.model.Account;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment service that pays a scanned order, a billing service that is not
 * rebuilt: every order is answered unpaid (status 1), except one that a test's own call to setPaid
 * marked paid, which is answered paid once.
 */
public class ScanPayment {
    private static final Set<String> paidOrders = new HashSet<String>();

    public ScanPayment(FragmentActivity activity, Bundle paySettings, String gameId, String gameVersion) {
    }

    /**
     * For tests only: the order counts as paid at its next pay.
     */
    public static synchronized void setPaid(String orderId) {
        paidOrders.add(orderId);
    }

    private static synchronized boolean takePaid(String orderId) {
        return paidOrders.remove(orderId);
    }

    public void pay(String orderId, String clientId, Account account, int flag, PaymentCallback callback) {
        callback.onFinish(takePaid(orderId) ? 0 : 1, new PaymentResult());
    }
}

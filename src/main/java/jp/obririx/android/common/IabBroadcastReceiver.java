package jp.obririx.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by NativeLibLoader for "com.android.vending.billing.PURCHASES_UPDATED", which the
 * store sends when a purchase changes outside the game (a promo code, for example).
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "IabBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // No billing client is part of this build, so there are no purchases to query again.
        Log.d(LOG_TAG, "purchases updated: " + intent.getAction());
    }
}

/*
 * Finish listener for the CodeInputWidget timer; it keeps the context because stopCountdown needs
 * one to restyle the send button's text color.
 */
package com.netease.mpay.view;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class CountdownStopCallback implements ResourceCompat.CountdownTimer.OnFinishListener {
    final CodeInputWidget OWNER;
    final Context context;

    CountdownStopCallback(CodeInputWidget owner, Context context) {
        OWNER = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFinished() {
        OWNER.stopCountdown(context);
    }
}

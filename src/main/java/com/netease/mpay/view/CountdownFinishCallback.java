/*
 * Runs when the ResendCodePage timer ends and switches the countdown area back to the resend
 * state. It performs the same steps as CountdownView.showResend: it stops the timer, hides the
 * timer layout, sets the send-again text and shows it.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

class CountdownFinishCallback implements ResourceCompat.CountdownTimer.OnFinishListener {
    final ResendCodePage.CountdownView COUNTDOWN_VIEW;
    final ResendCodePage OWNER;

    CountdownFinishCallback(ResendCodePage.CountdownView countdownView, ResendCodePage owner) {
        COUNTDOWN_VIEW = countdownView;
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFinished() {
        COUNTDOWN_VIEW.timer.stop();
        COUNTDOWN_VIEW.timerLayout.setVisibility(View.GONE);
        COUNTDOWN_VIEW.resendText.setText(RIdentifier.string.sendAgain);
        COUNTDOWN_VIEW.resendText.setVisibility(View.VISIBLE);
    }
}

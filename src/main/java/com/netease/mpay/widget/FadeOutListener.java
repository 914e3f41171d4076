package com.netease.mpay.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the fade-out: hides the bar, tells the message's dismiss listener, and shows the
 * next queued message.
 */
class FadeOutListener implements Animation.AnimationListener {
    private final MessageBar bar;

    FadeOutListener(MessageBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.barView.setVisibility(View.GONE);
        bar.showing = false;
        MessageBar.DismissListener listener = bar.getDismissListener(bar.currentMessage.id);
        if (listener != null) {
            listener.onDismiss();
        }
        if (!bar.showing && !bar.pendingMessages.isEmpty()) {
            bar.show((MessageBar.Message) bar.pendingMessages.removeFirst());
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.netease.mpay.widget;

/**
 * Starts the fade-out of the message on show when its time is up.
 */
class HideMessageTask implements Runnable {
    private final MessageBar bar;

    HideMessageTask(MessageBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.barView.startAnimation(bar.fadeOutAnimation);
    }
}

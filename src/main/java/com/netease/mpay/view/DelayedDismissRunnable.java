package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Runs the DismissCallback that showAt schedules 50 ms after showing.
 */
class DelayedDismissRunnable implements Runnable {
    final DropListPopup.DismissCallback callback;
    final DropListPopup outer;

    DelayedDismissRunnable(DropListPopup o, DropListPopup.DismissCallback c) {
        outer = o;
        callback = c;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (null != callback) {
            callback.onDismissed();
        }
    }
}

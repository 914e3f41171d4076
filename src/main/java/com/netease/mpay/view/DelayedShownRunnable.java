/*
 * Lets DropListPopup.showAt defer the popup's shown callback: the handler runs this after the
 * delay, and it calls onShown once.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Runs the ShownCallback that showAt schedules 50 ms after showing.
 */
class DelayedShownRunnable implements Runnable {
    final DropListPopup.ShownCallback callback;
    final DropListPopup outer;

    DelayedShownRunnable(DropListPopup o, DropListPopup.ShownCallback c) {
        outer = o;
        callback = c;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // showAt posts this only with a non-null callback, so the check matters only for other
        // callers.
        if (null != callback) {
            callback.onShown();
        }
    }
}

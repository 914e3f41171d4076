package com.netease.mpay.widget;

/**
 * What an alert's caller registered with it: the listener told when the alert goes away.
 */
public class AlertData {
    public final MessageBar.DismissListener dismissListener;

    public AlertData(MessageBar.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

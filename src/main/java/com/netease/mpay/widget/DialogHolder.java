package com.netease.mpay.widget;

import android.app.Dialog;

/**
 * Keeps the dialog a screen showed, so it can be closed when the screen goes.
 */
public class DialogHolder {
    public Dialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

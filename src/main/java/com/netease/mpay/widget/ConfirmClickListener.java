package com.netease.mpay.widget;

import android.view.View;

/**
 * The button of a ConfirmDialog: closes the dialog, then reports the confirmation.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final ConfirmDialog.ConfirmListener listener;

    ConfirmClickListener(ConfirmDialog dialog, ConfirmDialog.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}

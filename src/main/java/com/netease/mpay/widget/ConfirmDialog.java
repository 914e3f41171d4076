/*
 * Wraps a Dialog built from the login alert layout as a single-button confirmation. The negative
 * button and its divider are hidden, the message scrolls, and clicking the positive button goes
 * through a ConfirmClickListener holding this dialog and the listener.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog {
    Dialog dialog;

    public interface ConfirmListener {
        public void onConfirm();
    }

    public ConfirmDialog(Activity activity, String text, String btnText, final ConfirmListener listener, boolean canClose) {
        dialog = new Dialog(activity, RIdentifier.Style.alertDialogStyle);
        dialog.setContentView(RIdentifier.LayoutRes.loginAlertDialog);

        // canClose governs both the back key and touches outside the dialog.
        dialog.setCancelable(canClose);
        dialog.setCanceledOnTouchOutside(canClose);

        TextView messageContent = (TextView) dialog.findViewById(RIdentifier.IdRes.alertMessage);
        Button btnOk = (Button) dialog.findViewById(RIdentifier.IdRes.alertPositive);
        View v = dialog.findViewById(RIdentifier.IdRes.alertNegative);
        v.setVisibility(View.GONE);
        v = dialog.findViewById(RIdentifier.IdRes.alertBtnDivider);
        v.setVisibility(View.GONE);

        messageContent.setText(text);
        // Lets a message longer than the view scroll inside it instead of being cut off.
        messageContent.setMovementMethod(new ScrollingMovementMethod());
        btnOk.setText(btnText);
        btnOk.setOnClickListener(new ConfirmClickListener(this, listener));
    }

    public void show() {
        dialog.show();
    }

    /**
     * A non-positive width or height keeps the current value. Example: setSize(600, 0) changes
     * only the width. The inner layout takes the size; the window wraps it.
     */
    public void setSize(int width, int height) {
        // Looks up the inner layout through the window's decor view; the constructor has already
        // set the content view, so that layout exists.
        ViewGroup parent = (ViewGroup)dialog.getWindow().getDecorView().findViewById(RIdentifier.IdRes.loginAlertDialog);
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        if (width > 0) {
            lp.width = width;
        }
        if (height > 0) {
            lp.height = height;
        }
        // Reassigning the params makes the view lay out again with the new size.
        parent.setLayoutParams(lp);
    }
}

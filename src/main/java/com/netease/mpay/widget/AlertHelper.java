/*
 * Builds and shows AlertDialogs on the held activity; every public method ends in showMessage or
 * showChoice, which set the buttons and the cancelable flag and show the dialog at once.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Message and choice dialogs over an activity. The screens call the same dialogs by several
 * names: alert, showChoice, showDialog and showConfirm with six arguments are one two-button
 * dialog; showConfirm and showNotice with three are one button that must be pressed.
 */
public class AlertHelper {
    private final Activity activity;

    public AlertHelper(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String title, String message) {
        // The OK button has no listener, so pressing it only closes the dialog; a null title, as
        // the one-argument callers pass, leaves the dialog without a title.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Same as alert(String): a dialog with no title and a single OK button.
     */
    public void showMessage(String message) {
        showMessage(null, message);
    }

    public void alert(String message) {
        showMessage(null, message);
    }

    public void showChoice(String message, String confirmLabel, DialogInterface.OnClickListener confirm,
                           String dismissLabel, DialogInterface.OnClickListener dismiss, boolean cancelable) {
        // No title is set here; a null negative label, as the three-argument callers pass, leaves
        // the dialog with only the positive button.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(confirmLabel, confirm).setNegativeButton(dismissLabel, dismiss)
                .setCancelable(cancelable).show();
    }

    /**
     * The three six-argument names below all pass straight through to showChoice, so a change
     * there changes all of them.
     */
    public void alert(String message, String confirmLabel, DialogInterface.OnClickListener confirm,
                      String dismissLabel, DialogInterface.OnClickListener dismiss, boolean cancelable) {
        showChoice(message, confirmLabel, confirm, dismissLabel, dismiss, cancelable);
    }

    public void showDialog(String message, String confirmLabel, DialogInterface.OnClickListener confirm,
                           String dismissLabel, DialogInterface.OnClickListener dismiss, boolean cancelable) {
        showChoice(message, confirmLabel, confirm, dismissLabel, dismiss, cancelable);
    }

    public void showConfirm(String message, String confirmLabel, DialogInterface.OnClickListener confirm,
                            String dismissLabel, DialogInterface.OnClickListener dismiss, boolean cancelable) {
        showChoice(message, confirmLabel, confirm, dismissLabel, dismiss, cancelable);
    }

    public void showConfirm(String message, String button, DialogInterface.OnClickListener listener) {
        // Passing false for cancelable means the back key and a tap outside cannot close the
        // dialog, so the single button is the only way out and its listener always gets the
        // choice.
        showChoice(message, button, listener, null, null, false);
    }

    public void showNotice(String message, String button, DialogInterface.OnClickListener listener) {
        showChoice(message, button, listener, null, null, false);
    }
}

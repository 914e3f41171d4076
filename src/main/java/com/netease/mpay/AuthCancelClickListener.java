/*
 * Dialog click listener that, whichever button is pressed, tells the stored authentication
 * callback its dialog has finished by going through AuthLoginManager.notifyDialogFinished, which
 * skips a null callback.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class AuthCancelClickListener implements DialogInterface.OnClickListener {
    final AuthLoginManager manager;
    final AuthenticationCallback callback;

    AuthCancelClickListener(AuthLoginManager manager, AuthenticationCallback callback) {
        this.manager = manager;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.notifyDialogFinished(callback);
    }
}

/*
 * Validates the password field when the set button or the field's delete action fires, and either
 * shows an error message or passes the password to the host.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

class PasswordSubmitClick extends ResourceCompat.SafeClickListener {
    final PasswordInputPage OWNER;

    PasswordSubmitClick(PasswordInputPage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(final View v) {
        String password = OWNER.passwordField.getInputText();
        // The checks run in order and the first failure wins: empty, then a character outside '!'
        // to '~', then a length outside 6 to 16. Example: 'ab cd' gets the character error, not
        // the size error, and 'abcdef' goes to the host.
        String message = null;
        if (password.equals("")) {
            message = OWNER.activity.getString(RIdentifier.string.loginInputPassword);
        } else if (!OWNER.isAsciiPrintable(password)) {
            message = OWNER.activity.getString(RIdentifier.string.loginErrPasswordIlleagalCharacter);
        } else if (password.length() < 6 || password.length() > 16) {
            message = OWNER.activity.getString(RIdentifier.string.loginErrPasswordSize);
        } else {
            ((PasswordInputPage.PasswordCallback) OWNER.host).onPasswordConfirmed(password);
            return;
        }

        OWNER.showMessage(message);
    }
}
